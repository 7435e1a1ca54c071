/*
 * Video-list response shaped like the post list. It holds a result, a status and a page block that
 * can be used with PageVo.getPageVo.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 育儿视频列表实体
 * 
 *
 */
public class BabyTiebaVideoEntity extends BaseEntity {

	// 视频列表结果集
	private BabyTiebaVideoResultEntity result;
	// 状态码
	private StatusEntity status;
	// 分页信息
	private PageEntity page;

	public BabyTiebaVideoResultEntity getResult() {
		return result;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

}
