/*
 * Pairs the status with the category menu result; neither field has a setter.
 */
package cn.com.p2m.mornstar.jtjy.entity.menu;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 科普分类(菜单)接口的返回
 */
public class MenuEntity extends BaseEntity {
	private StatusEntity status;
	private MenuResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MenuResultEntity getResult() {
		return result;
	}
}
