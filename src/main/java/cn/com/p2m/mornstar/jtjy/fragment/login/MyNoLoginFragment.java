/*
 * Shows the personal-center page for a user who is not logged in: a title bar with a settings
 * icon, a placeholder avatar and "login" and "register" entries. initView finds the views, sets
 * the fixed title, icon and avatar, then applies the header background through initSkin;
 * initAction then attaches this fragment as the click listener for the settings icon and both
 * entries. onClick opens settings or login as new activities, but shows registration as a fragment
 * through addFragment. changeSkin reapplies the header background.
 */
package cn.com.p2m.mornstar.jtjy.fragment.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.set.SetActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.register.RegisterFragment;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

/**
 * 首页我的界面没有登录导航栏
 */
public class MyNoLoginFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout head_title_rlayout;
	// "登录"标签
	private TextView main_five_login;
	// "注册"标签
	private TextView main_five_regisutr;
	// 用户的头像
	private RoundImageView UserImage;
	private RelativeLayout layout;

	@Override
	public int getMianLayout() {
		return R.layout.mynologin_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		// initAction reads titleRightIv and both entry views assigned here, so it has to run after
		// this method.
		titleLeftBtn.setVisibility(View.GONE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("个人中心");
		titleRightIv.setImageDrawable(getResources()
				.getDrawable(R.drawable.main_five_shezhi));

		layout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_noLogin_layout);
		layout.setVisibility(View.VISIBLE);

		UserImage = (RoundImageView) mainView
				.findViewById(R.id.main_five_UserImage);
		UserImage.setImageDrawable(getResources().getDrawable(R.drawable.main_five_no_login));

		main_five_login = (TextView) mainView.findViewById(R.id.main_five_login);
		main_five_regisutr = (TextView) mainView.findViewById(R.id.main_five_regisutr);
		initSkin();
	}

	/**
	 * Posts the header-background choice to the UI thread; with no activity nothing happens, and a
	 * Config.BADYSEX value that is neither boy nor girl leaves the background as it was.
	 */
	private void initSkin() {
		if (activity != null) {
			// 主页背景设置
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						// 我的信息背景设置
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						// 我的信息背景设置
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});

		}
	}

	@Override
	public void initAction() {
		titleRightIv.setOnClickListener(this);
		main_five_login.setOnClickListener(this);
		main_five_regisutr.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Settings and login start separate activities, while registration is pushed as a
		// fragment.
		switch (v.getId()) {
		// 标题右侧设置按钮
		case R.id.rightBtn:
			startActivity(new Intent(activity, SetActivity.class));
			break;
		// 登录
		case R.id.main_five_login:
			startActivity(new Intent(activity, LoginActivity.class));
			break;

		// 注册
		case R.id.main_five_regisutr:
			addFragment(new RegisterFragment());
			break;

		default:
			break;
		}
	}

	// 更改皮肤
	@Override
	public void changeSkin() {
		// Reruns the same Config.BADYSEX check so the header follows a changed baby-sex setting.
		initSkin();
	}
}
