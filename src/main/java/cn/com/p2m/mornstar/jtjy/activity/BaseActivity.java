/*
 * Base screen class that fixes the startup order for every subclass. onCreate hides the title bar,
 * registers the activity with ActivityTack, stores itself in the inherited activity field, sets
 * the layout, then calls initGui, initAction and initData in that order so views exist before
 * listeners and data touch them. onDestroy unregisters the activity and asks APPRestClient to
 * cancel requests for it. startActivity is throttled by isFastDoubleClick, and both it and finish
 * add slide animations. The toast and string helpers read the activity field, so they work only
 * after onCreate has run.
 */
package cn.com.p2m.mornstar.jtjy.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;

import java.util.List;

public abstract class BaseActivity extends BaseFragmentActivity {

	protected Button titleLeftBtn;
	protected TextView titleTopTitleTv;
	protected ImageView titleRightIv;
	/**
	 * Starts at 0, so the first call sees a gap of the whole epoch time and is never treated as a
	 * fast click.
	 */
	private long lastClickTime;
	protected abstract int getContentLayout();

	protected abstract void initGui();

	protected abstract void initAction();

	protected abstract void initData();
	public abstract void changeSkin();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it sits ahead of the layout step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logs.i("TAG", "BaseActivity.onCreate...");
		ActivityTack.getInstanse().addActivity(this);
		activity=this;
		// A subclass returning 0 skips setContentView, and then initGui must build or find its
		// views some other way.
		if (getContentLayout() != 0) {
			setContentView(getContentLayout());
		}
        initGui();
        initAction();
        initData();  
	}
	/**
	 * 判断是否快速点击
	 * 
	 * @return
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// lastClickTime is only moved on an accepted click: clicks at 1000 and 1300 ms give 300,
		// which is rejected and keeps 1000, so a click at 1600 gives 600 and is accepted.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	@Override
	public void startActivity(Intent intent) {
		// A launch rejected as a fast click is dropped silently, with no animation.
		if (!isFastDoubleClick()) {
			super.startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
		}
	}
	@Override
	public void onDestroy() {
		Logs.i("TAG", "BaseActivity.onDestroy...");
		ActivityTack.getInstanse().removeActivity(this);
		// Runs before super.onDestroy so no request callback is left pointing at this destroyed
		// activity.
		APPRestClient.cancelRequests(this);
		super.onDestroy();
	}
	public void exit() {
		ActivityTack.getInstanse().exit();
	}

	protected String getResString(int resId) {
		return activity.getResources().getString(resId);
	}

	protected void toastLong(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
	protected void toastLong(int resId) {
		Toast.makeText(activity, getResString(resId), Toast.LENGTH_LONG).show();
	}
	protected void toastShort(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	protected void toastShort(int resId) {
		Toast.makeText(activity, getResString(resId), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStop(){
		super.onStop();
		// 判断程序是否退到后台
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Logs only when another package's activity is on top of the first task and some task
		// still has this package on top; it changes no state, and any exception, such as get(0) on
		// an empty list, is caught and printed.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
		try {
			if (!runningTaskInfos.get(0).topActivity.toString().contains(getPackageName())) {
				for (int i = 0; i < runningTaskInfos.size(); i++) {
					ComponentName topActivity = runningTaskInfos.get(i).topActivity;
					if (topActivity.toString().contains(getPackageName())) {
						Logs.i("TAG", "程序退到后台...");
						return;
					}
				}
			}
		} catch( Exception ex) {
				ex.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// The super call lands in BaseFragmentActivity.onBackPressed, which only pops a pushed
		// fragment, so Back never finishes this activity by itself.
		super.onBackPressed();
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 *            Context
	 * @return 是否隐藏成功
	 */
	public boolean hiddlekeyboard(Context context) {
		boolean flag = false;
		try {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the focus of the activity field, not of context; with no focused view
			// getCurrentFocus gives null, the exception is caught, and false is returned.
			flag = imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Logs.e("TAG", "隐藏键盘失败！");
		}
		return flag;
	}
}
