/*
 * Pairs the request status with the knowledge-detail result. Neither field has a setter, so both
 * are filled from outside this class.
 */
package cn.com.p2m.mornstar.jtjy.entity.knowledgedetail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 知识详情接口的返回
 */
public class KnowledgeEntity extends BaseEntity {
	private StatusEntity status;
	private KnowledgeResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public KnowledgeResultEntity getResult() {
		return result;
	}
}
