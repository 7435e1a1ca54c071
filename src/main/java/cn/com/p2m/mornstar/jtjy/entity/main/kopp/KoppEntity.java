/*
 * Holds the status, result and page of the science list response. The page field is only sent for
 * paged requests, so it stays null otherwise and must be checked before use.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.kopp;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 育儿科普列表接口的返回（分页时带page）
 */
public class KoppEntity extends BaseEntity {
	private StatusEntity status;
	private KoppResultEntity result;
	private PageEntity page;

	public StatusEntity getStatus() {
		return status;
	}

	public KoppResultEntity getResult() {
		return result;
	}

	public PageEntity getPage() {
		return page;
	}
}
