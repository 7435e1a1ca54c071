package cn.com.p2m.mornstar.jtjy.entity.vaccinetime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 疫苗时间表接口的返回
 */
public class VaccineTimeEntity extends BaseEntity {
	private StatusEntity status;
	private VaccineTimeResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public VaccineTimeResultEntity getResult() {
		return result;
	}
}
