/*
 * Pairs the status with the queried baby's data. The details live in result, and both fields are
 * read-only.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybabylist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 查询某个宝宝信息接口返回的数据
 */
public class MyBabyDataEntity extends BaseEntity {
	private StatusEntity status;
	private MyBabyDataResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MyBabyDataResultEntity getResult() {
		return result;
	}
}
