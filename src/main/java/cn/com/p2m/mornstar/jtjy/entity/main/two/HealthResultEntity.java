package cn.com.p2m.mornstar.jtjy.entity.main.two;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * Wraps the triage list, stored as given and null until setTriageList is called.
 */
public class HealthResultEntity extends BaseEntity {

	
	private List<HealthTriageListEntity> triageList;

	public List<HealthTriageListEntity> getTriageList() {
		return triageList;
	}

	public void setTriageList(List<HealthTriageListEntity> triageList) {
		this.triageList = triageList;
	}
	
}
