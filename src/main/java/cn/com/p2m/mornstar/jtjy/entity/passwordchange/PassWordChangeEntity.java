/*
 * Carries only the status of a password change, with no result, so callers check that status
 * alone.
 */
package cn.com.p2m.mornstar.jtjy.entity.passwordchange;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 修改密码接口返回的数据，只有状态
 */
public class PassWordChangeEntity extends BaseEntity {
	private StatusEntity status;

	public StatusEntity getStatus() {
		return status;
	}
}
