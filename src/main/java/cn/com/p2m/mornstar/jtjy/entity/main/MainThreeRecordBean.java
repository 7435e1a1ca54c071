/*
 * Wraps a single record string through one getter and setter.
 */
package cn.com.p2m.mornstar.jtjy.entity.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MainThreeRecordBean extends BaseEntity {

	private String Record;
	
	public String getRecord() {
		return Record;
	}

	public void setRecord(String record) {
		Record = record;
	}
	
}
