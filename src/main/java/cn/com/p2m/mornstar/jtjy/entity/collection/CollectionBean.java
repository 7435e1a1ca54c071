/*
 * One favourite whose relevant text pair depends on type. The getters do no checking, so callers
 * must read getType first to know which pair applies.
 */
package cn.com.p2m.mornstar.jtjy.entity.collection;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 一条收藏：type为0是知识（issue/searchContent），为1是问答（title/questionContent）
 */
public class CollectionBean extends BaseEntity {
	private int type;
	private long objectId;// 收藏对象的id
	private String issue;
	private String searchContent;
	private String title;
	private String questionContent;
	private String derivation;// 出处
	private String picture_path;// 图片地址

	/**
	 * Check this before reading either issue and searchContent, or title and questionContent.
	 */
	public int getType() {
		return type;
	}

	public long getObjectId() {
		return objectId;
	}

	public String getIssue() {
		return issue;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getDerivation() {
		return derivation;
	}

	public String getPicture_path() {
		return picture_path;
	}
}
