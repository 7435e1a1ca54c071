/*
 * Read-only pair of a recommended video's numeric id and its thumbnail path.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 视频详情中的推荐视频实体
 * 
 *
 */
public class BabyVideoDetailVideoListEntity extends BaseEntity {

	// 视频objectid
	private long objectId;
	// 视频缩略图路径
	private String video_path;

	public long getObjectId() {
		return objectId;
	}

	public String getVideo_path() {
		return video_path;
	}

}
