/*
 * Mutable bean for one row of the local baby table, with a getter and setter for every field.
 * Dates, ids, height and weight are strings, while sex and isDefault are ints. Because an int
 * field starts at 0 and 0 marks the default baby, a freshly created object counts as the default
 * until setIsDefault(1) is called.
 */
package cn.com.p2m.mornstar.jtjy.entity.sqlbean;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 本地数据库宝宝表(USER_BABY_LIST)的一行：isDefault 0为默认宝宝，1为非默认
 */
public class BabyInfoEntity extends BaseEntity {
	/**
	 * Id of the owning user, kept as a string so it compares directly with the string objectId of
	 * the user row.
	 */
	private String user_objectId;
	private String birthDate;
	private int sex;
	private String nickname;
	private String headPortrait;
	private String babyIMG;
	/**
	 * A string here, whereas the login response gives the baby id as a long, so the two need
	 * converting when matched.
	 */
	private String objectId;
	private int isDefault;
	/**
	 * Free-form string; nothing here parses or checks its format.
	 */
	private String create_time;
	private String hight;
	private String wight;

	public String getUser_objectId() {
		return user_objectId;
	}

	public void setUser_objectId(String user_objectId) {
		this.user_objectId = user_objectId;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getBabyIMG() {
		return babyIMG;
	}

	public void setBabyIMG(String babyIMG) {
		this.babyIMG = babyIMG;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getHight() {
		return hight;
	}

	public void setHight(String hight) {
		this.hight = hight;
	}

	public String getWight() {
		return wight;
	}

	public void setWight(String wight) {
		this.wight = wight;
	}
}
