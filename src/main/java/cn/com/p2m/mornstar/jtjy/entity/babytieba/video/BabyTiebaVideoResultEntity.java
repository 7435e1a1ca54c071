/*
 * Wraps the list of BabyTiebaVideoVieoListEntity items for a video listing, and stores and returns
 * the list reference as given.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 宝宝贴吧内视频结果集合实体
 * 
 *
 */
public class BabyTiebaVideoResultEntity extends BaseEntity {

	// 视频列表
	private List<BabyTiebaVideoVieoListEntity> VideoList;

	public List<BabyTiebaVideoVieoListEntity> getVideoList() {
		return VideoList;
	}

	public void setVideoList(List<BabyTiebaVideoVieoListEntity> videoList) {
		VideoList = videoList;
	}
	
}
