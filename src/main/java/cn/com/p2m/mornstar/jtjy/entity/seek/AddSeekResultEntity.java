/*
 * Holds only the status of a submitted triage request; there is no result body to read.
 */
package cn.com.p2m.mornstar.jtjy.entity.seek;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 提交分诊咨询 返回的数据（addTriage），只有状态
 */
public class AddSeekResultEntity extends BaseEntity {
	private StatusEntity status;

	public StatusEntity getStatus() {
		return status;
	}
}
