/*
 * Read-only profile data. birthDate is milliseconds held in a long and sex is an int code, so both
 * must be converted before they are shown as text.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.center;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的资料：头像、昵称、生日、性别
 */
public class MyDataWodeEntity extends BaseEntity {
	private String picturePath;// 头像
	private String nickName;// 昵称
	private long birthDate;// 生日（毫秒）
	private int sex;// 性别（1男、2女）

	public String getPicturePath() {
		return picturePath;
	}

	public String getNickName() {
		return nickName;
	}

	public long getBirthDate() {
		return birthDate;
	}

	public int getSex() {
		return sex;
	}
}
