/*
 * Read-only height and weight row from the home page. Both values stay strings, and the row that
 * has no nickname is the reference row.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.one;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 首页返回的宝宝身高体重：没有昵称的一条是该月龄的参考值
 */
public class MainOneBabyListEntity extends BaseEntity {
	private String nickname;
	private String weight;// 体重
	private String higth;// 身高

	public String getNickname() {
		return nickname;
	}

	public String getWeight() {
		return weight;
	}

	public String getHigth() {
		return higth;
	}
}
