package cn.com.p2m.mornstar.jtjy.utils;

import android.content.Context;

/**
 * 屏幕信息
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
