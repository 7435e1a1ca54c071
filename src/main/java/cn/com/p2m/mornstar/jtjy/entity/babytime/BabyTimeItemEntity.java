/*
 * A growth-time record as read from the server. Every field is kept as a String, including the
 * time in milliseconds.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 一条成长时光记录
 */
public class BabyTimeItemEntity extends BaseEntity {
	private String objectId; // 记录ID，以字符串传给详情页
	private String recordDate; // 记录时间（毫秒）
	private String title; // 标题

	public String getObjectId() {
		return objectId;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public String getTitle() {
		return title;
	}
}
