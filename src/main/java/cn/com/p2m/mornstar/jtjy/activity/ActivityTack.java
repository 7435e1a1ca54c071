/*
 * Keeps one process-wide list of open activities. Screens register with addActivity and leave with
 * removeActivity, and exit finishes every listed activity and then empties the list.
 */
package cn.com.p2m.mornstar.jtjy.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，退出客户端时全部关闭
 */
public class ActivityTack {
	private static ActivityTack tack = new ActivityTack();
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ActivityTack getInstanse() {
		return tack;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有界面
	 */
	public void exit() {
		// Loops over a copy, so any removeActivity call made while activities are finishing cannot
		// change the list that is being iterated.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
