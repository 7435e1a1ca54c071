/*
 * Wraps the question list. The getter returns the stored list reference itself, which is null if
 * it was never filled.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 我的提问列表的result部分
 */
public class MyAskQuestionResultEntity extends BaseEntity {
	private List<QuestionList> questionList;

	public List<QuestionList> getQuestionList() {
		return questionList;
	}
}
