/*
 * Shows the settings menu and routes each entry to its screen. My data and feedback open their
 * screens when logged in and open LoginActivity otherwise, while general and about open directly.
 * initGui creates the database helper and user DAO that logout uses, binds the title bar and
 * entries, and shows the logout entry only for a logged-in user. Any screen returning through
 * onActivityResult makes this screen report result 1 to its caller, and logout overrides that with
 * RESULT_CANCELED.
 */
package cn.com.p2m.mornstar.jtjy.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.center.MyDataLoginActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.log.Logs;

/**
 * 设置类
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

	private DBOpenHelper dbHelper = null;
	/**
	 * Both are used only by outLogin to delete the stored user.
	 */
	private UserDao<UserInfoEntity> userDao = null;

	private TextView set_mydata_tv, general_tv, feedback_tv, about_tv,
			set_exit_tv;
	private RelativeLayout head_title_rlayout;

	@Override
	protected int getContentLayout() {
		return R.layout.set_fragment_layout;
	}

	@Override
	protected void initGui() {

		dbHelper = DBOpenHelper.getInstance(activity);
		userDao = new UserImpl();

		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("设置");

		set_mydata_tv = (TextView) findViewById(R.id.set_mydata_tv);
		general_tv = (TextView) findViewById(R.id.set_general_tv);
		feedback_tv = (TextView) findViewById(R.id.set_feedback_tv);
		about_tv = (TextView) findViewById(R.id.set_about_tv);
		set_exit_tv = (TextView) findViewById(R.id.set_exit_tv);
		// Login state is read only when initGui runs; nothing else here changes this visibility.
		if (UserLoginInfo.getLoginfo().isLogin()) {
			set_exit_tv.setVisibility(View.VISIBLE);
		} else {
			set_exit_tv.setVisibility(View.GONE);
		}
		initSkin();
	}

	/**
	 * Uses the same BADYSEX branching for the title bar. Boy picks the _01 button selector and
	 * girl the _02 one; any other value leaves the layout's drawables.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						set_exit_tv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						set_exit_tv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		set_mydata_tv.setOnClickListener(this);
		general_tv.setOnClickListener(this);
		feedback_tv.setOnClickListener(this);
		about_tv.setOnClickListener(this);
		set_exit_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Closes without setting a result, so the caller sees whatever onActivityResult or
			// outLogin last set.
			activity.finish();
			break;
		case R.id.set_mydata_tv:
			if (UserLoginInfo.getLoginfo().isLogin()) {
				Intent intent = new Intent(activity, MyDataLoginActivity.class);
				 // Request codes 102 and 1001 are not checked on return; onActivityResult treats
				 // every returning screen alike.
				 startActivityForResult(intent,102);
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.set_general_tv:
			Intent intent01 = new Intent(activity, GeneralActivity.class);
			startActivity(intent01);
			break;
			
		case R.id.set_feedback_tv:
			if (UserLoginInfo.getLoginfo().isLogin()) {
				Intent intent = new Intent(this, FeedbackActivity.class);
				startActivityForResult(intent,1001);
			} else {
				Intent intent02 = new Intent(activity, LoginActivity.class);
				startActivity(intent02);
			}
			break;

		case R.id.set_about_tv:
			Intent intent = new Intent(activity, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.set_exit_tv:
			// Logout is immediate, with no confirm dialog, unlike the clear-cache entry in
			// GeneralActivity.
			outLogin();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets 1 whatever the request or result code, so returning from either the my data or the
		// feedback screen marks this screen's result as 1.
		setResult(1);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出登录
	 */
	private void outLogin() {
		// clearAllInfo runs before finish, so if it throws, the error is logged and the settings
		// screen stays open. The stored user goes too, so the next start does not log back in, and
		// the result is reset, so the my tab shows its logged-out view even after a sub-screen set 1.
		try {

			UserLoginInfo.getInstances().clearAllInfo();
			userDao.deleteUser(dbHelper);
			setResult(RESULT_CANCELED);
			activity.finish();
		} catch (Exception e) {
			Logs.e("TAG", e.getMessage());
		}
	}

	@Override
	public void changeSkin() {
		// Reapplies the title and logout button drawables for the current BADYSEX.
		initSkin();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
