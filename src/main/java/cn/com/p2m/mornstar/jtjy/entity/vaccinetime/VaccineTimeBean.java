/*
 * Holds one vaccination-time row as five text fields. Each value is stored and returned exactly as
 * given, with no parsing or validation.
 */
package cn.com.p2m.mornstar.jtjy.entity.vaccinetime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 
 * @ClassName: VaccineTimeBean 
 * @Description: 预防接种时间内容 
 */
public class VaccineTimeBean extends BaseEntity{
	private String vaccineName;
	private String preventName;
	/**
	 * howNub is kept as a String, so any counting done with it needs the text parsed first.
	 */
	private String howNub;
	private String note;
	/**
	 * preventTime is text, so sorting rows by it compares characters, not times.
	 */
	private String preventTime;
	public String getVaccineName() {
		return vaccineName;
	}
	public void setVaccineName(String vaccineName) {
		this.vaccineName = vaccineName;
	}
	public String getPreventName() {
		return preventName;
	}
	public void setPreventName(String preventName) {
		this.preventName = preventName;
	}
	public String getHowNub() {
		return howNub;
	}
	public void setHowNub(String howNub) {
		this.howNub = howNub;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getPreventTime() {
		return preventTime;
	}
	public void setPreventTime(String preventTime) {
		this.preventTime = preventTime;
	}
	
	
}
