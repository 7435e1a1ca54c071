/*
 * Holds a child's birth date, test date, chronological age and sex, all as strings with no format
 * enforced.
 */
package cn.com.p2m.mornstar.jtjy.entity.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MainThreeDataBean extends BaseEntity {
	private String birthdate;//出生日期
	private String testdate;//测评日期
	/**
	 * The age is stored on its own, and nothing here derives it from birthdate and testdate or
	 * checks it against them.
	 */
	private String chronologicalAge;//实足年龄
	private String sex;//小孩的性别
	public String getBirthdate() {
		return birthdate;
	}
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	public String getTestdate() {
		return testdate;
	}
	public void setTestdate(String testdate) {
		this.testdate = testdate;
	}
	public String getChronologicalAge() {
		return chronologicalAge;
	}
	public void setChronologicalAge(String chronologicalAge) {
		this.chronologicalAge = chronologicalAge;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
}
