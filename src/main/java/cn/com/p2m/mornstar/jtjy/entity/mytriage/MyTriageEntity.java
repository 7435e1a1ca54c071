/*
 * Holds the status, paging info and result of the triage history list. All three are read-only,
 * and the entries themselves sit inside result.
 */
package cn.com.p2m.mornstar.jtjy.entity.mytriage;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 分诊记录列表 返回的数据（triageList）
 */
public class MyTriageEntity extends BaseEntity {
	private StatusEntity status;
	private PageEntity page;
	private MyTriageResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

	public MyTriageResultEntity getResult() {
		return result;
	}
}
