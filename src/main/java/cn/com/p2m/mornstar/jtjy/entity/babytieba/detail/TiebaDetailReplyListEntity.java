/*
 * Describes one reply in a post's detail: its floor number, nickname, text, picture path and reply
 * time, plus the post's ID and date. TiebaDetailRelustEntity holds a list of these, and the
 * accessors store and return values without any checks.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba.detail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 育婴贴吧详情评论列表实体
 * 
 *
 */
public class TiebaDetailReplyListEntity extends BaseEntity{

	// 评论列表使用层数
	private int floor;
	// 昵称
	private String nickname;
	// 育婴贴吧内容ID
	private long objectId;
	// 评论内容
	private String reply_content;
	// 评论图片路径
	private String picturePath;
	// 评论时间
	private long reply_date;
	// 育婴贴吧日期
	private long babyDate;
	
	
	
	/**
	 * Reply and post dates are longs with no conversion here; if unset they read as 0, as do floor
	 * and objectId.
	 */
	public long getReply_date() {
		return reply_date;
	}
	public void setReply_date(long reply_date) {
		this.reply_date = reply_date;
	}
	public String getPicturePath() {
		return picturePath;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public long getObjectId() {
		return objectId;
	}
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	public String getReply_content() {
		return reply_content;
	}
	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}
	public long getBabyDate() {
		return babyDate;
	}
	public void setBabyDate(long babyDate) {
		this.babyDate = babyDate;
	}
	
	
}
