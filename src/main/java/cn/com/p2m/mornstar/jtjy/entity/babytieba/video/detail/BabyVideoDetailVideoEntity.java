/*
 * Carries the full detail of one video: its ID, title, path, age text, author, intro, duration
 * text, picture path, publish time, classification, two int tallies, a count and two String flags.
 * BabyVideoDetailResultEntity holds it as its Video, and it has no logic beyond its accessors.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class BabyVideoDetailVideoEntity extends BaseEntity{

	// 计数
	private int count;
	// 视频objectid
	private long objectId;
	// 视频标题
	private String videoTitle;
	// 视频路径
	private String videoPath;
	// 年龄
	private String age;
	// 编者
	private String videoAuthor;
	// 收藏数量
	private int shouchangcount;
	// 点赞数量
	private int dianzhancount;
	// 视频分类
	private int videoClassify;
	// 内容简介
	private String videoIntro;
	// 视频时长
	private String videoDuration;
	// 发布时间
	private long publishDate;
	// 图片路径
	private String picture_path;
	// 是否收藏
	private String shouchang;
	// 是否点赞
	private String dianzan;
	
	
	
	/**
	 * The two flags are Strings, so their values pass through as set; a flag that was never set is
	 * null.
	 */
	public String getShouchang() {
		return shouchang;
	}
	public void setShouchang(String shouchang) {
		this.shouchang = shouchang;
	}
	public String getDianzan() {
		return dianzan;
	}
	public void setDianzan(String dianzan) {
		this.dianzan = dianzan;
	}
	public String getVideoIntro() {
		return videoIntro;
	}
	public void setVideoIntro(String videoIntro) {
		this.videoIntro = videoIntro;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public long getObjectId() {
		return objectId;
	}
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getVideoAuthor() {
		return videoAuthor;
	}
	public void setVideoAuthor(String videoAuthor) {
		this.videoAuthor = videoAuthor;
	}
	public int getShouchangcount() {
		return shouchangcount;
	}
	public void setShouchangcount(int shouchangcount) {
		this.shouchangcount = shouchangcount;
	}
	/**
	 * This is spelled dianzhancount here but dianzancount in BabyTiebaVideoVieoListEntity, so
	 * copying between the two cannot rely on matching accessor names.
	 */
	public int getDianzhancount() {
		return dianzhancount;
	}
	public void setDianzhancount(int dianzhancount) {
		this.dianzhancount = dianzhancount;
	}
	/**
	 * The classification is named videoClassify here but video_classify in the list entity,
	 * another pair to map by hand.
	 */
	public int getVideoClassify() {
		return videoClassify;
	}
	public void setVideoClassify(int videoClassify) {
		this.videoClassify = videoClassify;
	}
	public String getVideoDuration() {
		return videoDuration;
	}
	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}
	/**
	 * The publish time is a long with no unit conversion here; it reads 0 if never set.
	 */
	public long getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}
	/**
	 * The accessor keeps the underscored field name, unlike the camel-case picturePath used by the
	 * other entities.
	 */
	public String getPicture_path() {
		return picture_path;
	}
	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}	
	
	
}
