/*
 * One consultation category, carrying two separate int ids, value and sortId. Which one is
 * submitted as questionSort depends on whether the flow is a triage request or a question.
 */
package cn.com.p2m.mornstar.jtjy.entity.seek;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 一个咨询分类
 */
public class SeekListEntity extends BaseEntity {
	private String name;// 分类名称
	/**
	 * 分类id，分诊咨询作为questionSort提交
	 */
	private int value;
	/**
	 * 分类id，提问作为questionSort提交
	 */
	private int sortId;

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getSortId() {
		return sortId;
	}
}
