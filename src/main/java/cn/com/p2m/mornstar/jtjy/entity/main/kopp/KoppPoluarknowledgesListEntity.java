/*
 * Read-only item of the popular-knowledge list. objectId is a long and channel an int, so both
 * compare as numbers. searchContent holds HTML that has to be rendered, or stripped, before it can
 * be shown as plain text.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.kopp;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 育儿科普列表的一条知识：channel是科普分类的dictionary_id
 */
public class KoppPoluarknowledgesListEntity extends BaseEntity {
	private long objectId;// 知识id，进入详情时使用
	private String issue;// 问题（标题）
	private String searchContent;// 内容（HTML）
	private String derivation;// 出处
	private int channel;// 分类
	private String author;// 作者

	public long getObjectId() {
		return objectId;
	}

	public String getIssue() {
		return issue;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public String getDerivation() {
		return derivation;
	}

	public int getChannel() {
		return channel;
	}

	public String getAuthor() {
		return author;
	}
}
