/*
 * Carries one content item: an id, an image address, a time length, like, collection and follow
 * counts, a question title, its category, the answer text and a source. Every value except the id
 * is a String. All fields are set and read through plain accessors with no validation, and each
 * stays null until its setter runs.
 */
package cn.com.p2m.mornstar.jtjy.entity.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MainOneBean extends BaseEntity {
	private int id;//内容id
	private String image;//图片url
	private String timelength;//时间长度
	/**
	 * The three counts are held as strings, not numbers, so any caller that compares, sorts or
	 * adds them has to parse them first.
	 */
	private String SomepraiseNub;//点赞个数
	private String collectionNub;//收藏个数
	private String Watchnumber;//关注个数
	private String question;//问题标题
	private String classification;//分类
	private String answer;//答案内容
	private String provenance;//来源
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}
	public String getSomepraiseNub() {
		return SomepraiseNub;
	}
	/**
	 * This assigns to the capitalised field without this., which works because the parameter name
	 * differs from the field in the case of its first letter.
	 */
	public void setSomepraiseNub(String somepraiseNub) {
		SomepraiseNub = somepraiseNub;
	}
	public String getCollectionNub() {
		return collectionNub;
	}
	public void setCollectionNub(String collectionNub) {
		this.collectionNub = collectionNub;
	}
	public String getWatchnumber() {
		return Watchnumber;
	}
	/**
	 * Like SomepraiseNub, Watchnumber breaks the lower-camel pattern of the other fields, yet its
	 * accessors still use the ordinary getWatchnumber and setWatchnumber names.
	 */
	public void setWatchnumber(String watchnumber) {
		Watchnumber = watchnumber;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getClassification() {
		return classification;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getProvenance() {
		return provenance;
	}
	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}
	
	
}
