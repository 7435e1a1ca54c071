/*
 * Post-list response holding a result, a status and a page block. The page can be passed to
 * PageVo.getPageVo to track which page comes next.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.kind;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 宝宝贴吧帖子列表实体
 * 
 *
 */
public class BabyTieBaEntity extends BaseEntity {

	// 帖子列表结果集
	private BabyTieBaRersultEntity result;
	// 状态码
	private StatusEntity status;
	// 分页信息
	private PageEntity page;

	public BabyTieBaRersultEntity getResult() {
		return result;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

}
