package cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * Wraps a list of items that is stored and returned as given, null until set.
 */
public class BabyCrowListInfo extends BaseEntity {
	private List<BabyCrowListItem> list;

	public List<BabyCrowListItem> getList() {
		return list;
	}

	public void setList(List<BabyCrowListItem> list) {
		this.list = list;
	}
}
