/*
 * Parsed response of a post detail request. It exposes the result body and the status through
 * getters only.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 育婴贴吧帖子详情实体（帖子内容及回复列表）
 * 
 *
 */
public class TiebaDetailEntity extends BaseEntity {

	// 帖子详情结果集
	private TiebaDetailRelustEntity result;
	// 状态码
	private StatusEntity status;

	public TiebaDetailRelustEntity getResult() {
		return result;
	}

	public StatusEntity getStatus() {
		return status;
	}

}
