/*
 * One asked question. Its objectId and questionDate are both longs, so the id keeps the type that
 * the answer detail expects and the date needs formatting before display.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的提问列表中的一个问题
 */
public class QuestionList extends BaseEntity {
	/**
	 * 问题id，作为"objectId"传给回答详情，必须是long
	 */
	private long objectId;
	private String questionContent;// 问题内容
	private long questionDate;// 提问时间

	public long getObjectId() {
		return objectId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public long getQuestionDate() {
		return questionDate;
	}
}
