/*
 * Holds a member record and a list of baby records, the same two kinds of value UserLoginInfo
 * keeps in member and babyInfo; each is stored by reference with no checks.
 */
package cn.com.p2m.mornstar.jtjy.entity.login.loc;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

public class LoginResultEntity extends BaseEntity {
	private LoginresultMemberEntity member;
	public LoginresultMemberEntity getMember() {
		return member;
	}
	public void setMember(LoginresultMemberEntity member) {
		this.member = member;
	}
	public List<LoginResultBabyInfoEntity> getBabyInfo() {
		return babyInfo;
	}
	public void setBabyInfo(List<LoginResultBabyInfoEntity> babyInfo) {
		this.babyInfo = babyInfo;
	}
	private List<LoginResultBabyInfoEntity> babyInfo;

}
