/*
 * Pairs one post with its reply list, and stores and returns both references unchanged.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 育婴贴吧详情结果集实体
 * 
 *
 */
public class TiebaDetailRelustEntity extends BaseEntity{

	// 育婴贴吧评论列表
	private List<TiebaDetailReplyListEntity> ReplyList;
	// 育婴贴吧内容
	private TiebaDetailForumEntity forum;
	
	public List<TiebaDetailReplyListEntity> getReplyList() {
		return ReplyList;
	}
	/**
	 * The field starts with a capital R, so this line reaches it without this.; renaming the
	 * parameter to ReplyList would make it assign to itself.
	 */
	public void setReplyList(List<TiebaDetailReplyListEntity> replyList) {
		ReplyList = replyList;
	}
	public TiebaDetailForumEntity getForum() {
		return forum;
	}
	public void setForum(TiebaDetailForumEntity forum) {
		this.forum = forum;
	}
	
	
}
