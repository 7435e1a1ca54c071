/*
 * Shows the signed-in member's profile (avatar, nickname, birth date, sex) and links to profile
 * editing and password change. initGui binds the title bar and profile views and applies the skin
 * chosen by Config.BADYSEX. Then, if UserLoginInfo holds a member, it posts that member's objectId
 * to the "myInfo" business path. A reply with status code 1 fills the views on the UI thread. When
 * the edit screen returns result 1 for request 101, the activity passes result 1 to its own caller
 * and reloads the profile.
 */
package cn.com.p2m.mornstar.jtjy.activity.my.center;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.my.center.MyDataEntity;
import cn.com.p2m.mornstar.jtjy.entity.my.center.MyDataWodeEntity;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

public class MyDataLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Also recoloured by initSkin; when logged in, clicking it opens the edit screen under request
	 * code 101.
	 */
	private TextView dataChange_tv;// 个人资料修改
	private TextView passwordChange_tv;// 密码修改

	/**
	 * Loaded through ImageHelper, with the no-login drawable used both while loading and on error.
	 */
	private RoundImageView main_five_UserImage;
	private TextView mydatalogin_UserName_tv;
	private TextView mydatalogin_brithDay_tv;
	private TextView mydatalogin_sex_tv;
	private ImageView bg_Image;// 背景图
	private RelativeLayout main_five_head_new_rlayout;
	private RelativeLayout head_title_rlayout;

	@Override
	protected int getContentLayout() {
		return R.layout.mydatalogin_fragment_layout;
	}

	@Override
	protected void initGui() {
		// initAction dereferences titleLeftBtn, dataChange_tv and passwordChange_tv, which are
		// only assigned here, so this lookup must come first.
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("个人资料");
		
		bg_Image = (ImageView) findViewById(R.id.main_five_bg_Image);
		bg_Image.setVisibility(View.VISIBLE);

		dataChange_tv = (TextView) findViewById(R.id.mydatalogin_dataChange_tv);
		passwordChange_tv = (TextView) findViewById(R.id.mydatalogin_passwordChange_tv);

		main_five_UserImage = (RoundImageView) findViewById(R.id.main_five_UserImage);
		mydatalogin_UserName_tv = (TextView) findViewById(R.id.mydatalogin_UserName_tv);
		mydatalogin_brithDay_tv = (TextView) findViewById(R.id.mydatalogin_brithDay_tv);
		mydatalogin_sex_tv = (TextView) findViewById(R.id.mydatalogin_sex_tv);
		main_five_head_new_rlayout = (RelativeLayout) findViewById(R.id.main_five_head_new_rlayout);

		// Runs only after every view the skin runnable touches has been looked up; called earlier,
		// those fields would still be null when the runnable executes.
		initSkin();

		// Without a stored member, no request is sent and no dialog is shown, so the views keep
		// their layout defaults.
		if (UserLoginInfo.getInstances().getMember() != null) {
			long userId = UserLoginInfo.getInstances().getMember().getObjectId();
			loadMyInfoData(userId);
		}
	}

	/**
	 * 初始化皮肤颜色
	 */
	private void initSkin() {
		// runOnUiThread keeps the view updates on the UI thread whichever thread calls changeSkin,
		// and runs at once when already on it; a null activity skips recolouring entirely.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any BADYSEX value other than the boy or girl constant leaves the current
					// backgrounds untouched.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
						dataChange_tv.setBackgroundResource(R.drawable.home_bground_blue_selector);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
						dataChange_tv.setBackgroundResource(R.drawable.home_bground_red_selector);
					}
				}
			});
		}
	}

	// 初始化个人信息 赋值
	private void initMyselfData(final MyDataWodeEntity entity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Login is checked again inside the runnable, so a reply that arrives after
					// logout does not fill the views.
					if (UserLoginInfo.getInstances().isLogin()) {
						ImageHelper.getSingleton(activity).load(1, entity.getPicturePath(), main_five_UserImage, R.drawable.main_five_no_login, R.drawable.main_five_no_login);

						// An empty nickname keeps the view's existing text instead of blanking it.
						if (StringTools.isNotEmpty(entity.getNickName())) {
							mydatalogin_UserName_tv.setText(entity.getNickName());
						}
						long badyDate1;
						badyDate1 = entity.getBirthDate();
						mydatalogin_brithDay_tv.setText(DateFormatUtil.getDateColl(badyDate1));
						int sex;
						sex = entity.getSex();
						// Uses the same boy/girl constants as the skin check; any other sex value
						// leaves the text unchanged.
						if (sex == Config.BADYSEX_BOY) {
							mydatalogin_sex_tv.setText("男");
						} else if (sex == Config.BADYSEX_GIRL) {
							mydatalogin_sex_tv.setText("女");
						}

					}
				}
			});
		}
	}

	/**
	 * 加载我的信息
	 */
	private void loadMyInfoData(long userId) {
		// Both callbacks close this dialog. onSuccess closes it whatever the status code, so a
		// failed status quietly leaves the old data on screen.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("myInfo");
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MyDataEntity>(MyDataEntity.class) {
			@Override
			public void onSuccess(MyDataEntity result) {
				// Status code 1 marks success; a null status, result or wode skips the update.
				if (result.getStatus() != null && result.getStatus().getCode() == 1) {
					if (result.getResult() != null && result.getResult().getWode() != null) {
						initMyselfData(result.getResult().getWode());
					}
				}
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
			}
		});
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		dataChange_tv.setOnClickListener(this);
		passwordChange_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mydatalogin_dataChange_tv:
			if (UserLoginInfo.getLoginfo().isLogin()) {
				// 101 is the request code onActivityResult watches; the edit screen must finish
				// with result code 1 to trigger a reload.
				startActivityForResult(new Intent(activity, MyDataChangeActivity.class), 101);
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}

			break;
		case R.id.mydatalogin_passwordChange_tv:
			if (UserLoginInfo.getLoginfo().isLogin()) {
				startActivity(new Intent(activity, PasswordChangeActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// setResult(1) only reaches this activity's caller once this activity finishes; any other
		// request or result code is ignored apart from the super call.
		if (requestCode == 101 && resultCode == 1) {
			setResult(1);

			if (UserLoginInfo.getInstances().getMember() != null) {
				long userId = UserLoginInfo.getInstances().getMember().getObjectId();
				loadMyInfoData(userId);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reapplies the colours for the current Config.BADYSEX, so the same view-lookup precondition
	 * as initGui holds.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
