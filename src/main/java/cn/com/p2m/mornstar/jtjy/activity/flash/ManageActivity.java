/*
 * Starts FlashActivity from initData and finishes at once, so this screen is only a hop on the way
 * there.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import android.content.Intent;

import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;

/**
 * 跳转到FlashActivity后立即结束的界面
 * 
 */
public class ManageActivity extends BaseActivity {

	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {

	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initData() {

		// Set first because the Intent below is built from activity.
		activity = this;
		startActivity(new Intent(activity, FlashActivity.class));
		finish();
	}

	@Override
	public void changeSkin() {
	}

}
