/*
 * Pairs a result with a status object. Both are plain references that stay null until set, so
 * callers should check status and result for null before reading crowList.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrow;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

public class BabyCrowEntity extends BaseEntity {
	private BabyCrowResult result;
	private StatusEntity status;
	public BabyCrowResult getResult() {
		return result;
	}
	public void setResult(BabyCrowResult result) {
		this.result = result;
	}
	public StatusEntity getStatus() {
		return status;
	}
	public void setStatus(StatusEntity status) {
		this.status = status;
	}
	
	
	
}
