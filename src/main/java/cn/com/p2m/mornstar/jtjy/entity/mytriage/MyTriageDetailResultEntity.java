/*
 * Read-only detail of one triage consultation: the asker, the question category, the baby's birth
 * date, the question time, the text, the attached images and the doctor's reply. Dates are longs.
 * image is a list of address strings that stays null when the response has none.
 */
package cn.com.p2m.mornstar.jtjy.entity.mytriage;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 一条分诊的详情。未回答时answerName和answer都是字符串"null"
 */
public class MyTriageDetailResultEntity extends BaseEntity {
	private String questionName;// 提问者
	private int questionSort;// 问题的类型
	private long birthDate;// 宝宝出生日期
	private long questionDate;// 咨询时间
	private String questionContent;// 咨询内容
	private String questionImg;// 提问者头像
	private String answerName;// 回答医生
	private String answer;// 回答内容
	private String answerImg;// 医生头像
	private List<String> image;// 咨询附带的图片地址

	public String getQuestionName() {
		return questionName;
	}

	public int getQuestionSort() {
		return questionSort;
	}

	public long getBirthDate() {
		return birthDate;
	}

	public long getQuestionDate() {
		return questionDate;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getQuestionImg() {
		return questionImg;
	}

	public String getAnswerName() {
		// For an unanswered question this returns the literal text "null" rather than a Java null,
		// so a plain null check does not detect that case; compare the string as well.
		return answerName;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerImg() {
		return answerImg;
	}

	public List<String> getImage() {
		return image;
	}
}
