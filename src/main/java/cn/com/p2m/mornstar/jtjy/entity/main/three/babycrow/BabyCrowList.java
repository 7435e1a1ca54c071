/*
 * Read-only outcome returned after a growth check is submitted. All three results are text labels
 * rather than codes, so callers have to compare them as strings.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrow;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 提交成长发育评估后返回的评估结果
 */
public class BabyCrowList extends BaseEntity {
	/** 身高评估结果：偏高、偏矮、正常 */
	private String resultStature;
	/** 体重评估结果：偏重、偏瘦、正常 */
	private String resultWeight;
	/** 总的评估结果：正常、异常 */
	private String assessResult;

	public String getResultStature() {
		return resultStature;
	}

	public String getResultWeight() {
		return resultWeight;
	}

	public String getAssessResult() {
		return assessResult;
	}
}
