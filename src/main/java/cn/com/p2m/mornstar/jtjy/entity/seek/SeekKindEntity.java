/*
 * Pairs the status with the consultation category result. The categories themselves sit inside
 * result, and neither field can be set.
 */
package cn.com.p2m.mornstar.jtjy.entity.seek;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 咨询分类列表 返回的数据（channelKind）
 */
public class SeekKindEntity extends BaseEntity {
	private StatusEntity status;
	private SeekResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public SeekResultEntity getResult() {
		return result;
	}
}
