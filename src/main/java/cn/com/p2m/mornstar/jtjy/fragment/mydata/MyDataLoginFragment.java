/*
 * Shows the logged-in user's profile without editing: initView finds the views, sets the header
 * skin and fills the avatar, nickname, birth date and sex from UserLoginInfo. initAction wires the
 * back button and two entries. The entries open MyDataChangeFragment or PasswordChangeFragment
 * when the user is logged in, and otherwise start LoginActivity. changeSkin re-applies the header
 * background.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mydata;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.password.PasswordChangeFragment;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

/**
 * 个人资料(登录)
 * 
 * 
 */
public class MyDataLoginFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout head_title_rlayout;// 皮肤
	private ImageView bg_Image;// 皮肤
	private RoundImageView main_five_UserImage;// 用户头像
	private TextView dataChange_tv;
	private TextView passwordChange_tv;
	private TextView mydatalogin_UserName_tv;
	private TextView mydatalogin_brithDay_tv;
	private TextView mydatalogin_sex_tv;

	@Override
	public int getMianLayout() {
		return R.layout.mydatalogin_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("个人资料");
		// Skin background image, hidden by default in the layout and made visible here.
		bg_Image = (ImageView) mainView.findViewById(R.id.main_five_bg_Image);// 皮肤背景
		bg_Image.setVisibility(View.VISIBLE);
		dataChange_tv = (TextView) mainView
				.findViewById(R.id.mydatalogin_dataChange_tv);
		passwordChange_tv = (TextView) mainView
				.findViewById(R.id.mydatalogin_passwordChange_tv);

		main_five_UserImage = (RoundImageView) mainView
				.findViewById(R.id.main_five_UserImage);
		mydatalogin_UserName_tv = (TextView) mainView
				.findViewById(R.id.mydatalogin_UserName_tv);
		mydatalogin_brithDay_tv = (TextView) mainView
				.findViewById(R.id.mydatalogin_brithDay_tv);
		mydatalogin_sex_tv = (TextView) mainView
				.findViewById(R.id.mydatalogin_sex_tv);

		initSkin();

		// 初始化本人资料
		initMyselfData();
	}

	private void initSkin() {
		// When activity is null the header keeps its layout background.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A BADYSEX value matching neither constant leaves the background unchanged.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);

					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	/**
	 * 初始化本人资料
	 */
	private void initMyselfData() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// When not logged in the labels keep their layout text.
					if (UserLoginInfo.getInstances().isLogin()) {
						// 用户头像
						ImageHelper.getSingleton(activity).load(
								1,
								UserLoginInfo.getInstances().getMember()
										.getMemberIMG(), main_five_UserImage,
								R.drawable.main_five_no_login,
								R.drawable.main_five_no_login);
						// 昵称
						if (StringTools.isNotEmpty(UserLoginInfo.getInstances()
								.getMember().getNickName())) {
							mydatalogin_UserName_tv.setText(UserLoginInfo
									.getInstances().getMember().getNickName());
						}
						// 出生日期
						String badyDate = UserLoginInfo.getInstances()
								.getMember().getBirthDate();
						if (StringTools.isNotEmpty(badyDate)) {
							// Long.valueOf throws NumberFormatException if the stored birth date
							// is not numeric; nothing here catches it.
							long time = Long.valueOf(badyDate);
							mydatalogin_brithDay_tv.setText(DateFormatUtil
									.getDateColl(time));
						}

						// 性别
						int sex = UserLoginInfo.getInstances().getMember()
								.getSex();
						// A sex value other than the two constants leaves the label unchanged.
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

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		dataChange_tv.setOnClickListener(this);
		passwordChange_tv.setOnClickListener(this);
	}

	/**
	 * Nothing to prepare; all setup happens in initView and initAction.
	 */
	@Override
	public void initData() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.leftBtn:
			fragmentBack();
			break;
		// 个人资料修改
		case R.id.mydatalogin_dataChange_tv:
			// Login is checked at click time, so a session that has ended since the screen opened
			// goes to LoginActivity instead.
			if (UserLoginInfo.getLoginfo().isLogin()) {
				addFragment(new MyDataChangeFragment());
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		// 密码修改
		case R.id.mydatalogin_passwordChange_tv:
			// Same login check as the edit entry, leading to the password screen.
			if (UserLoginInfo.getLoginfo().isLogin()) {
				addFragment(new PasswordChangeFragment());
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void changeSkin() {
		// Re-applies only the header background; this screen has no save button to restyle.
		initSkin();
	}
}
