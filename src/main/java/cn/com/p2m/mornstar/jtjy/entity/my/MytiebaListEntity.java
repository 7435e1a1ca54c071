/*
 * One of the user's posts. objectId, title and postedDate are read-only. isDelete and checked are
 * client-side flags with setters: the first decides whether the delete checkbox is shown, and the
 * second records whether the post is selected.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的帖子列表项实体
 */
public class MytiebaListEntity extends BaseEntity {

	// 帖子ID
	private long objectId;
	// 帖子标题
	private String title;
	// 发帖时间（毫秒）
	private long postedDate;
	// 是否显示删除复选框（0不显示，1显示），仅客户端使用
	private int isDelete;
	// 是否选中删除，仅客户端使用
	private boolean checked;

	public long getObjectId() {
		return objectId;
	}

	public String getTitle() {
		return title;
	}

	public long getPostedDate() {
		return postedDate;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
