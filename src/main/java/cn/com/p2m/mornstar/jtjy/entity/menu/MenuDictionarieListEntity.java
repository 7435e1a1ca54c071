/*
 * One science category. dictionary_id is read-only, while name and resImageId have setters, so the
 * client can attach a local icon resource and rename entries after parsing.
 */
package cn.com.p2m.mornstar.jtjy.entity.menu;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 科普分类：resImageId是本地的图标，不从服务器取
 */
public class MenuDictionarieListEntity extends BaseEntity {
	private int dictionary_id;
	private String name;
	private int resImageId;

	public int getDictionary_id() {
		return dictionary_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResImageId() {
		return resImageId;
	}

	public void setResImageId(int resImageId) {
		this.resImageId = resImageId;
	}
}
