/*
 * Holds the status and result of the discover-menu query. Because it reuses the home page config
 * type, callers read the same comma-separated configId string from result.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.four;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.one.MainOneAppIndexConfigEntity;

/**
 * 查询发现菜单配置的返回，result与首页的分栏配置相同（configId）
 */
public class ConfigMenuEntity extends BaseEntity {
	private StatusEntity status;
	private MainOneAppIndexConfigEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public MainOneAppIndexConfigEntity getResult() {
		return result;
	}
}
