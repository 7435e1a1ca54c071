/*
 * Holds the answer-detail response as a status and a result, and exposes the result through a
 * read-only getter.
 */
package cn.com.p2m.mornstar.jtjy.entity.health.info;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 回答详情 返回的数据（questionInfo）
 */
public class HealthAnswerEntity extends BaseEntity {
	private StatusEntity status;
	private HealthAnswerResultEntity result;

	public HealthAnswerResultEntity getResult() {
		return result;
	}
}
