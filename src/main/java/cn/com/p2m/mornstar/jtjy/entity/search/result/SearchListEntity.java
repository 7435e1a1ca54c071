/*
 * Holds the status, result and paging info of a keyword search. All three are read-only, and page
 * sits beside result rather than inside it.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.result;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 关键字搜索接口的返回
 */
public class SearchListEntity extends BaseEntity {
	private StatusEntity status;
	private SearchListResultEntity result;
	private PageEntity page;

	public StatusEntity getStatus() {
		return status;
	}

	public SearchListResultEntity getResult() {
		return result;
	}

	public PageEntity getPage() {
		return page;
	}
}
