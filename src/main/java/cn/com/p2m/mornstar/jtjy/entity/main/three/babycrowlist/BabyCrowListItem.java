/*
 * One record in the assessment history. The two per-measure results have setters, so callers can
 * replace them after parsing, while assessResult and assessDate stay read-only.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 一条成长发育评估记录
 */
public class BabyCrowListItem extends BaseEntity {
	/** 身高评估结果：偏高、偏矮、正常 */
	private String resultStature;
	/** 体重评估结果：偏重、偏瘦、正常 */
	private String resultWeight;
	/** 总的评估结果：正常、异常 */
	private String assessResult;
	/** 评估时间（毫秒），0表示没有时间 */
	private long assessDate;

	public String getResultStature() {
		return resultStature;
	}

	public void setResultStature(String resultStature) {
		this.resultStature = resultStature;
	}

	public String getResultWeight() {
		return resultWeight;
	}

	public void setResultWeight(String resultWeight) {
		this.resultWeight = resultWeight;
	}

	public String getAssessResult() {
		return assessResult;
	}

	/**
	 * Returns 0 when the record has no time. Check for it before formatting, or the date shown
	 * falls on the 1970 epoch.
	 */
	public long getAssessDate() {
		return assessDate;
	}
}
