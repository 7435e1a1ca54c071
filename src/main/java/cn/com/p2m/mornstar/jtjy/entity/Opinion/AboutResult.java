/*
 * Holds the about-us texts from the server. The class offers getters but no setters, so it is
 * read-only to other code.
 */
package cn.com.p2m.mornstar.jtjy.entity.Opinion;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 关于我们：介绍、地址、电话、邮箱、网址
 */
public class AboutResult extends BaseEntity {
	private String content;// 介绍
	private String address;// 公司地址
	private String phone;// 客服热线
	private String mailbox;// 邮箱
	private String website;// 官方网址

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getMailbox() {
		return mailbox;
	}

	public String getWebsite() {
		return website;
	}
}
