/*
 * Pairs the request status with the home page result. The class has no setters, so both fields are
 * set only from outside.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.one;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 首页数据接口的返回
 */
public class MainOneEntity extends BaseEntity {
	private StatusEntity status;
	private MainOneResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MainOneResultEntity getResult() {
		return result;
	}
}
