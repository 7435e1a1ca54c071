/*
 * Holds one hot search term as a string, readable only through its getter.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 搜索首页的热搜词
 */
public class SearchHotlistEntity extends BaseEntity {
	private String content;

	public String getContent() {
		return content;
	}
}
