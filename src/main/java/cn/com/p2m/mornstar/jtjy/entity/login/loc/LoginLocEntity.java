/*
 * Pairs a LoginResultEntity with a StatusEntity; the status field is declared after its accessors,
 * which has no effect on behaviour.
 */
package cn.com.p2m.mornstar.jtjy.entity.login.loc;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

public class LoginLocEntity extends BaseEntity {
	private LoginResultEntity result;
	public LoginResultEntity getResult() {
		return result;
	}
	public void setResult(LoginResultEntity result) {
		this.result = result;
	}
	public StatusEntity getStatus() {
		return status;
	}
	public void setStatus(StatusEntity status) {
		this.status = status;
	}
	private StatusEntity status;
}
