/*
 * Wraps the forum list stored in a capitalised field.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

public class MytiebaResultEntity extends BaseEntity {

	private List<MytiebaListEntity> ForumList;

	public List<MytiebaListEntity> getForumList() {
		return ForumList;
	}

	/**
	 * The capitalised field is assigned without this., since the parameter forumList differs from
	 * it only in the case of its first letter.
	 */
	public void setForumList(List<MytiebaListEntity> forumList) {
		ForumList = forumList;
	}
	
}
