/*
 * Holds the status and result of saving baby data. Both fields are read-only, since the class has
 * no setters.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 修改（或添加）宝宝信息接口返回的数据
 */
public class MyBabyUpdateEntity extends BaseEntity {
	private StatusEntity status;
	private MyBabyUpdateResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MyBabyUpdateResultEntity getResult() {
		return result;
	}
}
