/*
 * Read-only baby data returned on registration. Unlike the login baby entity, objectId and
 * birthDate are strings here, and hight and wight are strings as well, so numeric handling is left
 * to callers.
 */
package cn.com.p2m.mornstar.jtjy.entity.register;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 注册成功后返回的宝宝信息
 */
public class RegisterEntityBean extends BaseEntity {
	private String objectId;
	private String nickname;
	private int sex;
	private String birthDate;
	private String hight;
	private String wight;

	public String getObjectId() {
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

	public String getHight() {
		return hight;
	}

	public String getWight() {
		return wight;
	}
}
