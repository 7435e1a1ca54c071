package cn.com.p2m.mornstar.jtjy.utils;

/**
 * 字符串工具类
 */
public class StringTools {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
