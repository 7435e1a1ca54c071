/*
 * Favourites list response, holding a status, a CollectionResult body and a page block that can be
 * used for paging with PageVo.getPageVo.
 */
package cn.com.p2m.mornstar.jtjy.entity.collection;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 我的收藏列表接口的返回
 */
public class MyCollectionEntity extends BaseEntity {
	private StatusEntity status;
	private CollectionResult result;
	private PageEntity page;

	public StatusEntity getStatus() {
		return status;
	}

	public CollectionResult getResult() {
		return result;
	}

	public PageEntity getPage() {
		return page;
	}
}
