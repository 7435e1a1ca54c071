/*
 * Read-only list item for the fifth home page. All four values are kept as strings, including the
 * icon id, the count and the new flag, so any parsing or comparison is left to callers.
 */
package cn.com.p2m.mornstar.jtjy.entity.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 首页第五页列表条目：图标资源id、名称、数量、是否新
 */
public class MainFiveBean extends BaseEntity {
	private String listImage;// 图标资源id（十进制）
	private String listSort;// 名称
	private String listNub;// 数量
	private String listNew;// "1"为新

	public String getListImage() {
		return listImage;
	}

	public String getListSort() {
		return listSort;
	}

	public String getListNub() {
		return listNub;
	}

	public String getListNew() {
		return listNew;
	}
}
