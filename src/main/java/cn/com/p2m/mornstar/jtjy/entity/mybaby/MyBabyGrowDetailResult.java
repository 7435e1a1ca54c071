/*
 * Read-only growth-moment detail. babyImg is empty when there is no picture, so check it before
 * loading an image.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 成长时光详情
 */
public class MyBabyGrowDetailResult extends BaseEntity {
	private String title; // 标题
	private String babyImg; // 图片地址，没有图片时为空
	private String content; // 内容

	public String getTitle() {
		return title;
	}

	public String getBabyImg() {
		return babyImg;
	}

	public String getContent() {
		return content;
	}
}
