/*
 * Wraps the list of BabyTimeItemEntity time entries; the list is stored and returned as given and
 * stays null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 宝宝生长时间实体
 * 
 *
 */
public class BabyTimeGrowTimesEntity extends BaseEntity {

	// 返回的时间集合
	private List<BabyTimeItemEntity> growTimes;

	public List<BabyTimeItemEntity> getGrowTimes() {
		return growTimes;
	}

	public void setGrowTimes(List<BabyTimeItemEntity> growTimes) {
		this.growTimes = growTimes;
	}

}
