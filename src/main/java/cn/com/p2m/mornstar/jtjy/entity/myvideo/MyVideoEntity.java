/*
 * Holds the result, status and paging info of the favourite video list. All three are read-only,
 * and the video items themselves sit inside result.
 */
package cn.com.p2m.mornstar.jtjy.entity.myvideo;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 *
 * 我的视频（收藏的视频）列表实体
 */
public class MyVideoEntity extends BaseEntity {

	// 视频列表结果集
	private MyVideoResultEntity result;
	// 状态码
	private StatusEntity status;
	// 分页信息
	private PageEntity page;

	public MyVideoResultEntity getResult() {
		return result;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public PageEntity getPage() {
		return page;
	}

}
