/*
 * Read-only tip with a title, a source, an HTML body and a viewer count. The content is markup, so
 * it has to be rendered as HTML rather than shown as plain text.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytips;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 一条育儿小贴士：count是已点击"看过"的人数
 */
public class BabyTipsResult extends BaseEntity {
	private String issue;// 标题
	private String derivation;// 出处
	private String content;// 正文（HTML）
	private int count;

	public String getIssue() {
		return issue;
	}

	public String getDerivation() {
		return derivation;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}
}
