/*
 * Describes one video in a listing: its ID, title, path, duration text, intro, classification
 * number, a count and two int tallies. The fields only pass through their accessors, with no
 * validation.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 宝宝贴吧内视频列表实体
 * 
 *
 */
public class BabyTiebaVideoVieoListEntity extends BaseEntity{

	
	// 视频计数
	private int count;
	// 视频ID
	private long objectId;
	// 视频标题
	private String videoTitle;
	// 视频路径
	private String videoPath;
	// 视频时长
	private String videoDuration;
	// 视频点赞
	private int dianzancount;
	// 视频收藏
	private int shouchangcount;
	
	//视频简介
	private String videoIntro;
	
	// 视频分类
	private int video_classify;
	
	
	/**
	 * The classification is a bare int, and no allowed range is checked here; if unset it reads as
	 * 0.
	 */
	public int getVideo_classify() {
		return video_classify;
	}
	public void setVideo_classify(int video_classify) {
		this.video_classify = video_classify;
	}
	public String getVideoIntro() {
		return videoIntro;
	}
	public void setVideoIntro(String videoIntro) {
		this.videoIntro = videoIntro;
	}
	/**
	 * The numeric fields here are ints that default to 0, unlike TiebaDetailForumEntity, whose
	 * counts are Strings.
	 */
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
	public int getShouchangcount() {
		return shouchangcount;
	}
	public void setShouchangcount(int shouchangcount) {
		this.shouchangcount = shouchangcount;
	}
	/**
	 * BabyVideoDetailVideoEntity names the matching field dianzhancount, so code that maps a list
	 * item to its detail must handle this name pair explicitly.
	 */
	public int getDianzancount() {
		return dianzancount;
	}
	public void setDianzancount(int dianzancount) {
		this.dianzancount = dianzancount;
	}
	public String getVideoDuration() {
		return videoDuration;
	}
	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}
	
	
}
