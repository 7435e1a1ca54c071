/*
 * Carries the feedback response status in a private field that has no accessor in this class.
 */
package cn.com.p2m.mornstar.jtjy.entity.Opinion;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 意见反馈接口返回的数据，只有状态
 */
public class OpinionEntity extends BaseEntity {
	private StatusEntity status;
}
