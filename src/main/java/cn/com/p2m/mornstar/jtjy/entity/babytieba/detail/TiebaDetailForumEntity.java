/*
 * Holds one post's detail as plain fields with getters and setters and no logic: three counts and
 * two flags kept as Strings, a user ID, text, a picture path, a nickname, and three long values
 * for a time, an ID and a date. TiebaDetailRelustEntity carries one instance of it as its forum,
 * next to the reply list.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 育婴贴吧内细涌现实体
 * 
 *
 */
public class TiebaDetailForumEntity extends BaseEntity{
	// 评论数量
	private String totalCount;
	// 收藏数量
	private String collectCount;
	// 点赞数量
	private String praiseCount;
	// 是否收藏此条内容
	private String shouchang;
	// 是否点赞此条内容
	private String dianzan;
	// 用户ID
	private long userId;
	// 论坛内容
	private String content;
	// 论坛标题
	private String title;
	// 图片路径
	private String picturePath;
	// 昵称
	private String nickName;
	// 时间
	private long postDate;
	// 育婴贴吧的ID
	private long objectId;
	// 育婴贴吧的日期
	private long babayDate;
	
	
	
	/**
	 * The counts are Strings, not numbers, so they come back exactly as set and any arithmetic
	 * must parse them first; a count that was never set is null rather than zero.
	 */
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public String getShouchang() {
		return shouchang;
	}

	public void setShouchang(String shouchang) {
		this.shouchang = shouchang;
	}

	public String getDianzan() {
		return dianzan;
	}

	public void setDianzan(String dianzan) {
		this.dianzan = dianzan;
	}

	/**
	 * The long fields stay 0 until their setters run, so a real 0 cannot be told apart from an
	 * unset value.
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public long getPostDate() {
		return postDate;
	}

	public void setPostDate(long postDate) {
		this.postDate = postDate;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	/**
	 * This accessor is spelled with Babay, while TiebaDetailReplyListEntity uses getBabyDate, so
	 * code that moves the date between the two must map the names by hand.
	 */
	public long getBabayDate() {
		return babayDate;
	}

	public void setBabayDate(long babayDate) {
		this.babayDate = babayDate;
	}
	
	
}
