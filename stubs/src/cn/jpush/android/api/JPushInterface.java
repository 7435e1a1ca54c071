package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android client (not served by any registry; the real one needs an app key
 * and JPush's servers). It delivers no messages; it only keeps the pushed/stopped state that the
 * settings screen switches.
 */
public class JPushInterface {
	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}
}
