/*
 * Carries a single string, configId; splitting it on commas into menu indexes is left to callers.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.one;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 用户的首页分栏配置：configId为逗号分隔的发现菜单序号，如"1,3,4"
 */
public class MainOneAppIndexConfigEntity extends BaseEntity {
	private String configId;

	public String getConfigId() {
		return configId;
	}
}
