/*
 * Read-only record of one baby from the login response, with clearInfo to wipe its text details on
 * logout.
 */
package cn.com.p2m.mornstar.jtjy.entity.login.loc;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 登录返回的宝宝信息：status为1的是当前选择的宝宝
 */
public class LoginResultBabyInfoEntity extends BaseEntity {
	private long objectId;
	private String nickname;
	private int sex;
	private String birthDate;
	private String babyIMG;
	private String headPortrait;
	private int status;
	private String hight;
	private String wight;

	public long getObjectId() {
		return objectId;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getBabyIMG() {
		return babyIMG;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public int getStatus() {
		return status;
	}

	public String getHight() {
		return hight;
	}

	public String getWight() {
		return wight;
	}

	/**
	 * 注销时清空字符串信息
	 */
	public void clearInfo() {
		// Only the six string fields are nulled. objectId, sex and status keep their values, so
		// after clearing, the object still identifies the baby and still says whether it was the
		// selected one.
		this.nickname = null;
		this.birthDate = null;
		this.babyIMG = null;
		this.headPortrait = null;
		this.hight = null;
		this.wight = null;
	}
}
