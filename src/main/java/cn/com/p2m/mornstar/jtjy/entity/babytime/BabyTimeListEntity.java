/*
 * Mutable timeline row filled through setters. Each of the five text fields has a plain getter and
 * setter pair, with no checks or conversion.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 时光轴上的一行：只有年、只有月，或者日加内容
 */
public class BabyTimeListEntity extends BaseEntity {
	/**
	 * Ties the row back to the growth-time record it came from.
	 */
	private String id; // 成长时光记录ID
	private String year;
	private String mon;
	private String day;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMon() {
		return mon;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
