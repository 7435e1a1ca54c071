/*
 * Carries only the status of a baby profile change; there is no result body to read.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybabylist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 修改宝宝资料接口返回的数据，只有状态
 */
public class MyBabyChangeEntity extends BaseEntity {
	private StatusEntity status;

	public StatusEntity getStatus() {
		return status;
	}
}
