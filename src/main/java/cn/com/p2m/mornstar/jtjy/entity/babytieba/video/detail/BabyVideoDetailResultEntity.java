/*
 * Holds the detail of one video (Video) together with a list of BabyVideoDetailVideoListEntity
 * items, and stores and returns both unchanged.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 获取视频详情结果集合实体
 * 
 *
 */
public class BabyVideoDetailResultEntity extends BaseEntity{

	// 视频集合
	private List<BabyVideoDetailVideoListEntity> VideoList;
	//视频详情
	private BabyVideoDetailVideoEntity Video;
	
	public BabyVideoDetailVideoEntity getVideo() {
		return Video;
	}
	/**
	 * Video is capitalized, so it differs from the parameter video and the assignment needs no
	 * this.
	 */
	public void setVideo(BabyVideoDetailVideoEntity video) {
		Video = video;
	}
	public List<BabyVideoDetailVideoListEntity> getVideoList() {
		return VideoList;
	}
	public void setVideoList(List<BabyVideoDetailVideoListEntity> videoList) {
		VideoList = videoList;
	}
	
	
	
	
}
