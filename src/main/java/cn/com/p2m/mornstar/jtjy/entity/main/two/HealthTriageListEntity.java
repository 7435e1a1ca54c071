/*
 * Describes one triage question with its id, content, answer, sort value, a birth value and
 * several nickname-like and other string fields. All members are plain accessors with no
 * validation.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.two;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class HealthTriageListEntity extends BaseEntity {
	private long questionId;//问题Id
	/**
	 * The birth value is a long rather than a date string as in MainThreeDataBean, and nothing
	 * here defines its unit or epoch.
	 */
	private long birth_date;
	private String QAP;
	private String questionContent;//问题内容
	private String QAnick;
	private String answer;//问题回答
	private String QP;
	private String Qnick;
	/**
	 * The sort value is a primitive int, so it reads as 0 when never set and cannot show that it
	 * is missing.
	 */
	private int question_sort;
	
	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public long getBirth_date() {
		return birth_date;
	}
	public void setBirth_date(long birth_date) {
		this.birth_date = birth_date;
	}
	public String getQAP() {
		return QAP;
	}
	/**
	 * The capitalised fields are assigned without this., because each parameter differs from its
	 * field only in the case of its first letter.
	 */
	public void setQAP(String qAP) {
		QAP = qAP;
	}
	public String getQuestionContent() {
		return questionContent;
	}
	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
	public String getQAnick() {
		return QAnick;
	}
	public void setQAnick(String qAnick) {
		QAnick = qAnick;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getQP() {
		return QP;
	}
	public void setQP(String qP) {
		QP = qP;
	}
	public String getQnick() {
		return Qnick;
	}
	public void setQnick(String qnick) {
		Qnick = qnick;
	}
	public int getQuestion_sort() {
		return question_sort;
	}
	public void setQuestion_sort(int question_sort) {
		this.question_sort = question_sort;
	}
	
	
}
