package cn.com.p2m.mornstar.jtjy.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logs {
	/** 是否输出日志 **/
	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}
}
