/*
 * Pairs the result of the my-home request with its status. Both are read-only and stay null when
 * the response lacks them.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 我的-主页接口返回的数据
 */
public class MainMyEntity extends BaseEntity {
	private MainMyResultEntity result;
	private StatusEntity status;

	public MainMyResultEntity getResult() {
		return result;
	}

	public StatusEntity getStatus() {
		return status;
	}
}
