package cn.com.p2m.mornstar.jtjy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.p2m.mornstar.jtjy.application.MyApplication;

/**
 * 本地配置的读写（应用唯一的SharedPreferences文件）
 */
public class SharedPreferenceUtil {
	private static final String SHARED_NAME = "jtjy_shared";

	private static SharedPreferences getShared() {
		return MyApplication.getInstance().getSharedPreferences(SHARED_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回null
	 */
	public static String getInfoFromShared(String key) {
		return getShared().getString(key, null);
	}

	public static boolean getInfoFromShared(String key, boolean defValue) {
		return getShared().getBoolean(key, defValue);
	}

	public static void setInfoToShared(String key, String value) {
		getShared().edit().putString(key, value).commit();
	}

	public static void setInfoToShared(String key, boolean value) {
		getShared().edit().putBoolean(key, value).commit();
	}
}
