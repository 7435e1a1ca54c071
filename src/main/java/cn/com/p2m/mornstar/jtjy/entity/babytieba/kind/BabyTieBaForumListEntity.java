/*
 * One post in a list, read-only: its id, title, author nickname and avatar path, posting time in
 * milliseconds, and like and reply counts.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.kind;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 宝宝贴吧帖子列表项实体
 * 
 *
 */
public class BabyTieBaForumListEntity extends BaseEntity {

	// 帖子ID
	private long objectId;
	// 帖子标题
	private String title;
	// 发帖人昵称
	private String nickName;
	// 发帖时间（毫秒）
	private long postedDate;
	// 点赞数量
	private int dianzancount;
	// 回复数量
	private int huifucount;
	// 发帖人头像路径
	private String picturePath;

	public long getObjectId() {
		return objectId;
	}

	public String getTitle() {
		return title;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Returns the raw millisecond value; any formatting for display is left to the caller.
	 */
	public long getPostedDate() {
		return postedDate;
	}

	public int getDianzancount() {
		return dianzancount;
	}

	public int getHuifucount() {
		return huifucount;
	}

	public String getPicturePath() {
		return picturePath;
	}

}
