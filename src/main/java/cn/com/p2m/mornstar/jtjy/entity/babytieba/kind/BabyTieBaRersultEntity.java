/*
 * Wraps the list of forum entries for a listing result; the list is stored and returned as given
 * and stays null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.kind;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 宝宝贴吧结果集实体
 * 
 *
 */
public class BabyTieBaRersultEntity extends BaseEntity {

	// 育婴贴吧列表
	private List<BabyTieBaForumListEntity> ForumList;

	public List<BabyTieBaForumListEntity> getForumList() {
		return ForumList;
	}

	public void setForumList(List<BabyTieBaForumListEntity> forumList) {
		ForumList = forumList;
	}

}
