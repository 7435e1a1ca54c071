/*
 * Mutable bean for one row of the local user table, with a getter and setter for every field. All
 * values are strings except sex, which is an int. LoginFragment hands a UserDao typed on this
 * class, together with the typed password, to FlashActivity.updataLocalUserInfo after a successful
 * login.
 */
package cn.com.p2m.mornstar.jtjy.entity.login;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 本地数据库用户表(USER_TAB)的一行
 */
public class UserInfoEntity extends BaseEntity {
	private String objectId;
	private String userName;
	private String nickName;
	/**
	 * Stored exactly as given, with no encoding or checks in this class.
	 */
	private String password;
	/**
	 * Kept as a string, unlike the long date values in the server result entities, so nothing is
	 * converted here.
	 */
	private String registerDate;
	private String place;
	private String status;
	/**
	 * String link to a baby record; nothing here checks that it matches a baby row.
	 */
	private String babyInfoId;
	private String mailbox;
	private String birthDate;
	/**
	 * An int that stays 0 until setSex is called, so an unset object has no sex value from the
	 * server.
	 */
	private int sex;
	/**
	 * Free-form string; its format is neither parsed nor checked here.
	 */
	private String createTime;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBabyInfoId() {
		return babyInfoId;
	}

	public void setBabyInfoId(String babyInfoId) {
		this.babyInfoId = babyInfoId;
	}

	public String getMailbox() {
		return mailbox;
	}

	public void setMailbox(String mailbox) {
		this.mailbox = mailbox;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
