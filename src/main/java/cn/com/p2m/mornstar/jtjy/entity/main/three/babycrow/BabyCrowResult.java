package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrow;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * Wraps a single crowList object through one getter and setter.
 */
public class BabyCrowResult extends BaseEntity {
	private BabyCrowList crowList;

	public BabyCrowList getCrowList() {
		return crowList;
	}

	public void setCrowList(BabyCrowList crowList) {
		this.crowList = crowList;
	}
	
}
