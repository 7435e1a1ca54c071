/*
 * Keeps the login flag, member record and baby list in one shared static instance. getInstances
 * creates that instance on its first call with isLogin false. Setters fill it, and clearAllInfo
 * resets it.
 */
package cn.com.p2m.mornstar.jtjy.entity.login;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginresultMemberEntity;

import java.util.List;

public class UserLoginInfo extends BaseEntity{
	private boolean isLogin;
	/**
	 * Shared instance; getLoginfo returns it without creating one, so it is null until
	 * getInstances or setLoginfo runs.
	 */
	private static UserLoginInfo loginfo;
	private LoginresultMemberEntity member;
	private List<LoginResultBabyInfoEntity> babyInfo;
	private UserLoginInfo() {
		isLogin=false;
	}
	public static UserLoginInfo getInstances(){
		if(loginfo==null){
			loginfo=new UserLoginInfo();
		}
		return loginfo;
	}
	public static UserLoginInfo getLoginfo() {
		return loginfo;
	}
	/**
	 * Replaces the shared instance outright; passing null makes the next getInstances call build a
	 * fresh one.
	 */
	public static void setLoginfo(UserLoginInfo loginfo) {
		UserLoginInfo.loginfo = loginfo;
	}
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
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * 清空所有用户登录信息
	 */
	public void clearAllInfo(){
		this.isLogin = false;
		// Member and baby data are cleared only when a member is present; with a null member,
		// babyInfo is left as it is.
		if(null != member){
			// Clears the member's strings in place before dropping the reference, so any other
			// holder of that same object also sees them emptied.
			member.clearInfo();
			if(null != babyInfo && babyInfo.size() > 0){
				for (LoginResultBabyInfoEntity info:babyInfo){
					info.clearInfo();
				}
			}
			this.member = null;
			this.babyInfo = null;
		}
	}
	
	
	
	
	
	
}
