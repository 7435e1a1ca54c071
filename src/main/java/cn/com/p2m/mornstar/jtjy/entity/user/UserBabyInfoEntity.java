/*
 * Groups seven private fields of a user's baby record, with birthDate held as a long and sex as an
 * int.
 */
package cn.com.p2m.mornstar.jtjy.entity.user;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class UserBabyInfoEntity extends BaseEntity{

	private String user_objectId;
	private long objectId;
	private int sex;
	private long  birthDate;
	private String babyIMG;
	private String nickname;
	private String headPortrait;
}
