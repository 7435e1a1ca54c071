/*
 * Holds the status, paging info and result of the my-questions list. The questions themselves sit
 * one level deeper, in the result's questionList.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 我的提问列表 返回的数据（myQuestionList）
 */
public class MyAskQuestionEntity extends BaseEntity {
	private StatusEntity status;
	private PageEntity page;
	private MyAskQuestionResultEntity result;

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

	public MyAskQuestionResultEntity getResult() {
		return result;
	}
}
