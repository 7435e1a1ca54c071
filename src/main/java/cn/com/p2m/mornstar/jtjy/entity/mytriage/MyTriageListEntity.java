/*
 * One triage history row: a long id, the question text and a long time value, all read-only.
 */
package cn.com.p2m.mornstar.jtjy.entity.mytriage;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 分诊记录列表中的一条
 */
public class MyTriageListEntity extends BaseEntity {
	private long trigeId;// 分诊id
	private String questionContent;// 咨询内容
	private long questionDate;// 咨询时间

	public long getTrigeId() {
		return trigeId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public long getQuestionDate() {
		return questionDate;
	}
}
