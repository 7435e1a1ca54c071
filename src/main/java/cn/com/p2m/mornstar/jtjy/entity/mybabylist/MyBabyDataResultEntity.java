/*
 * Read-only baby details. birthDate is a long in milliseconds and sex is an int, unlike the local
 * baby table entity, which keeps its birth date as a string.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybabylist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 宝宝信息
 */
public class MyBabyDataResultEntity extends BaseEntity {
	private String nickname; // 昵称
	private long birthDate; // 生日（毫秒）
	private int sex; // 性别 1男 2女
	private String picturePath; // 头像地址

	public String getNickname() {
		return nickname;
	}

	public long getBirthDate() {
		return birthDate;
	}

	public int getSex() {
		return sex;
	}

	public String getPicturePath() {
		return picturePath;
	}
}
