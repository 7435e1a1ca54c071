/*
 * Response of the growth-time list, holding a status, a page block and a BabyTimeGrowTimesEntity
 * result, each reachable only through its getter.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 宝宝成长时光列表接口返回的数据
 */
public class BabyTimeResultEntity extends BaseEntity {
	private StatusEntity status;
	private PageEntity page;
	private BabyTimeGrowTimesEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

	public BabyTimeGrowTimesEntity getResult() {
		return result;
	}
}
