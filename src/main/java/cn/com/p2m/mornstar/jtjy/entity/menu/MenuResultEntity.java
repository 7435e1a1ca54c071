/*
 * Wraps the list of phone categories, held as given.
 */
package cn.com.p2m.mornstar.jtjy.entity.menu;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

public class MenuResultEntity extends BaseEntity {
	
	/**
	 * 电话分类集合
	 */
	private List<MenuDictionarieListEntity> dictionarieList;

	/**
	 * This returns the list object itself, so a caller that changes the returned list also changes
	 * this entity's contents.
	 */
	public List<MenuDictionarieListEntity> getDictionarieList() {
		return dictionarieList;
	}

	public void setDictionarieList(List<MenuDictionarieListEntity> dictionarieList) {
		this.dictionarieList = dictionarieList;
	}
	
}
