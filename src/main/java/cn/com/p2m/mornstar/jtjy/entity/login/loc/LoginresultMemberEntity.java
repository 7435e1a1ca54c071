/*
 * Holds one member's account data: names, password, dates, place, status, mailbox and image
 * fields, an object id, a sex code and four platform account ids. Accessors read and write fields
 * directly. clearInfo nulls most string fields in place, and UserLoginInfo.clearAllInfo calls it
 * during its reset.
 */
package cn.com.p2m.mornstar.jtjy.entity.login.loc;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class LoginresultMemberEntity extends BaseEntity {


	private String userName;
	private String nickName;
	private String password;
	/**
	 * registerDate is a long, while birthDate below is a String, so the two dates need different
	 * handling.
	 */
	private long registerDate;
	private String place;
	private String status;
	/**
	 * babyInfoId is a String held on the member; nothing in this class links it to a baby record.
	 */
	private String babyInfoId;
	private String mailbox;
	private String birthDate;
	private String headPortraitId;
	private String memberIMG;
	/**
	 * objectId is a long here, unlike the String objectId of KnowledgeDetailListEntity.
	 */
	private long objectId;
	/**
	 * An int code with no named values here; it stays 0 until set.
	 */
	private int sex;
	/**
	 * The four platform ids are separate nullable strings, and any combination of them may be set.
	 */
	private String platFormQqid;   //QQ帐号id
	private String platFormWxid;   //微信帐号id
	private String platFormZfbid;   //支付宝帐号id
	private String platFormWbid;   //微博帐号id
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
	public long getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(long  registerDate) {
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
	public String getHeadPortraitId() {
		return headPortraitId;
	}
	public void setHeadPortraitId(String headPortraitId) {
		this.headPortraitId = headPortraitId;
	}
	public String getMemberIMG() {
		return memberIMG;
	}
	public void setMemberIMG(String memberIMG) {
		this.memberIMG = memberIMG;
	}


	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}


	public long getObjectId() {
		return objectId;
	}
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

    public String getPlatFormQqid() {
        return platFormQqid;
    }

    public void setPlatFormQqid(String platFormQqid) {
        this.platFormQqid = platFormQqid;
    }

    public String getPlatFormWxid() {
        return platFormWxid;
    }

    public void setPlatFormWxid(String platFormWxid) {
        this.platFormWxid = platFormWxid;
    }

    public String getPlatFormZfbid() {
        return platFormZfbid;
    }

    public void setPlatFormZfbid(String platFormZfbid) {
        this.platFormZfbid = platFormZfbid;
    }

	public String getPlatFormWbid() {
		return platFormWbid;
	}

	public void setPlatFormWbid(String platFormWbid) {
		this.platFormWbid = platFormWbid;
	}

	/**
	 * 清空用户信息
	 */
	public void clearInfo(){
		// Only these ten strings are nulled; registerDate, objectId, sex and the four platForm ids
		// keep their values after the call.
		this.userName = null;
		this.nickName = null;
		this.password = null;
		this.place = null;
		this.status = null;
		this.babyInfoId = null;
		this.mailbox = null;
		this.birthDate = null;
		this.headPortraitId = null;
		this.memberIMG = null;
	}



	
	
	

	
}
