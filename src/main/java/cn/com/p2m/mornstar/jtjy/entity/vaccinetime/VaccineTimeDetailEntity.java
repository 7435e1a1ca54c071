/*
 * Describes one vaccine as seven fields with plain getters and setters, mixing text fields with
 * integer flags and counts. Nothing is validated, so any int, including negatives, is accepted.
 */
package cn.com.p2m.mornstar.jtjy.entity.vaccinetime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 
 * @ClassName: VaccineTimeDetailEntity 
 * @Description: 疫苗类型详情
 */
public class VaccineTimeDetailEntity extends BaseEntity {
	private String vaccineHand;
	private String vaccineName;
	private String vaccineFunction;
	/**
	 * vaccineDate is plain text; comparing two of them compares strings, not dates.
	 */
	private String vaccineDate;
	/**
	 * isMust is an int rather than a boolean; the setter stores any value, and 0 is the default.
	 */
	private int isMust;
	private int vaccineCount;
	/**
	 * objectId here is an int, while the search hit entity uses a long for its objectId.
	 */
	private int objectId;
	public String getVaccineHand() {
		return vaccineHand;
	}
	public void setVaccineHand(String vaccineHand) {
		this.vaccineHand = vaccineHand;
	}
	public String getVaccineName() {
		return vaccineName;
	}
	public void setVaccineName(String vaccineName) {
		this.vaccineName = vaccineName;
	}
	public String getVaccineFunction() {
		return vaccineFunction;
	}
	public void setVaccineFunction(String vaccineFunction) {
		this.vaccineFunction = vaccineFunction;
	}
	public String getVaccineDate() {
		return vaccineDate;
	}
	public void setVaccineDate(String vaccineDate) {
		this.vaccineDate = vaccineDate;
	}
	public int getIsMust() {
		return isMust;
	}
	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}
	public int getVaccineCount() {
		return vaccineCount;
	}
	public void setVaccineCount(int vaccineCount) {
		this.vaccineCount = vaccineCount;
	}
	public int getObjectId() {
		return objectId;
	}
	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
	
	
	
}
