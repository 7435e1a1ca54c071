/*
 * Holds the status, paging info and result of the health question list. All three are read-only
 * and stay null if the response lacks them.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.two;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 健康问答列表 返回的数据（queryQuestionList）
 */
public class HealthEntity extends BaseEntity {
	private StatusEntity status;
	private PageEntity page;
	private HealthResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

	public HealthResultEntity getResult() {
		return result;
	}
}
