/*
 * Holds the status, paging info and list result for the growth assessment history. page is kept
 * beside result, not inside it.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 成长发育评估记录列表接口返回的数据
 */
public class BabyCrowListEntity extends BaseEntity {
	private StatusEntity status;
	private PageEntity page;
	private BabyCrowListInfo result;

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

	public BabyCrowListInfo getResult() {
		return result;
	}
}
