/*
 * Pairs the status with the detail of one triage request. The content lives in result, and neither
 * field has a setter.
 */
package cn.com.p2m.mornstar.jtjy.entity.mytriage;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 分诊详情 返回的数据（triageInfo）
 */
public class MyTriageDetailEntity extends BaseEntity {
	private StatusEntity status;
	private MyTriageDetailResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MyTriageDetailResultEntity getResult() {
		return result;
	}
}
