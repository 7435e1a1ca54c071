/*
 * Carries one answered question: the question's id, type, date, author, text and image; the
 * answer's text, author, time and image; a category name; collect and praise counts; and two
 * string flags for the viewer. Every field is private, with a getter and setter that copy the
 * value without checks. Numeric fields stay 0 and strings stay null until they are set.
 */
package cn.com.p2m.mornstar.jtjy.entity.health.info;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class HealthAnswerResultEntity extends BaseEntity {
    private int collectCount;// 收藏数量

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    private String questionNickName;// 提问者

    public String getQuestionNickName() {
        return questionNickName;
    }

    public void setQuestionNickName(String questionNickName) {
        this.questionNickName = questionNickName;
    }

    private int praiseCount;// 赞的数量

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }


    /**
     * Kept as a long, so ids beyond the int range fit; it stays 0 until setQuestionId runs.
     */
    private long questionId;// 问题id

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * An int code; this class gives no names or ranges for its values.
     */
    private int questionSort;// 问题的类型

    public int getQuestionSort() {
        return questionSort;
    }

    public void setQuestionSort(int questionSort) {
        this.questionSort = questionSort;
    }

    //问题日期
    private long questionDate;

    /**
     * The date is a raw long; this class applies no unit or conversion, so callers choose how to
     * format it.
     */
    public long getQuestionDate() {
        return questionDate;
    }

    public void setQuestionDate(long questionDate) {
        this.questionDate = questionDate;
    }


    //问题图片
    private String questionImg;

    public String getQuestionImg() {
        return questionImg;
    }

    public void setQuestionImg(String questionImg) {
        this.questionImg = questionImg;
    }

    //问题内容
    private String questionContent;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    //答案
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    //回答用户
    private String answerNickName;

    public String getAnswerNickName() {
        return answerNickName;
    }

    public void setAnswerNickName(String answerNickName) {
        this.answerNickName = answerNickName;
    }
    //回答时间
    private long birthDate;

    /**
     * The answer's time is read through this birthDate accessor, as a raw long with no conversion.
     */
    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    //回答图片
    private String answerImg;

    public String getAnswerImg() {
        return answerImg;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    //分类名称
    private String sortName;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    //是否收藏这个问题
    private String shouchang;

    /**
     * Returned as a String rather than a boolean, so callers compare text; it stays null until
     * set.
     */
    public String getShouchang() {
        return shouchang;
    }

    public void setShouchang(String shouchang) {
        this.shouchang = shouchang;
    }

    //是否点赞这个问题
    private String dianzan;

    /**
     * Same String flag form as shouchang; it stays null until set.
     */
    public String getDianzan() {
        return dianzan;
    }

    public void setDianzan(String dianzan) {
        this.dianzan = dianzan;
    }

}
