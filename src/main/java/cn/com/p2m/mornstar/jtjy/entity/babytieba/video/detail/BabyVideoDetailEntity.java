/*
 * Top-level holder for a video detail: a BabyVideoDetailResultEntity and a StatusEntity, each
 * stored and returned as given and null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 获取宝宝贴吧视频详情实体
 * 
 *
 */
public class BabyVideoDetailEntity extends BaseEntity{

	// 视频详细结果集
	private BabyVideoDetailResultEntity result;
	// 视频状态码
	private StatusEntity status;
	
	public BabyVideoDetailResultEntity getResult() {
		return result;
	}
	public void setResult(BabyVideoDetailResultEntity result) {
		this.result = result;
	}
	public StatusEntity getStatus() {
		return status;
	}
	public void setStatus(StatusEntity status) {
		this.status = status;
	}
	
	
}
