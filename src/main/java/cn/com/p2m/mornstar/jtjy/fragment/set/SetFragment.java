/*
 * Serves as the settings menu. initView finds the title bar and five entry views, and initAction
 * sends all their clicks to onClick. Four entries open a new screen with addFragment (my data,
 * general, feedback, about). The left title button finishes the activity, and the exit entry
 * clears the stored login and then finishes it. initSkin sets the header and exit button
 * backgrounds from Config.BADYSEX, and changeSkin reapplies them.
 */
package cn.com.p2m.mornstar.jtjy.fragment.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.mydata.MyDataLoginFragment;

/**
 * 设置
 * 
 * @ClassName: SetFragment
 * 
 */
public class SetFragment extends BaseFragment implements View.OnClickListener{

	private RelativeLayout head_title_rlayout;
	
	/**
	 * 我的资料
	 */
	private TextView set_mydata_tv;

	/**
	 * 通用设置
	 */
	private TextView general_tv;

	/**
	 * 意见反馈 
	 */
	private TextView feedback_tv;

	/**
	 * 关于金童家园
	 */
	private TextView about_tv;

	/**
	 * 退出登录
	 */
	private TextView set_exit_tv;

	@Override
	public int getMianLayout() {
		return R.layout.set_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("设置");

		set_mydata_tv = (TextView) mainView.findViewById(R.id.set_mydata_tv);
		general_tv = (TextView) mainView.findViewById(R.id.set_general_tv);
		feedback_tv = (TextView) mainView.findViewById(R.id.set_feedback_tv);
		about_tv = (TextView) mainView.findViewById(R.id.set_about_tv);
		set_exit_tv = (TextView) mainView.findViewById(R.id.set_exit_tv);

		initSkin();
	}

	/**
	 * The exit view is tinted together with the header so both match the current BADYSEX; a value
	 * that is neither constant changes neither of them.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						set_exit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						set_exit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		set_mydata_tv.setOnClickListener(this);
		set_exit_tv.setOnClickListener(this);
		general_tv.setOnClickListener(this);
		feedback_tv.setOnClickListener(this);
		about_tv.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.leftBtn: 
			// Finishes the whole activity rather than popping a fragment, as the back buttons of
			// the sub-screens do.
			activity.finish();
			break;
		case R.id.set_mydata_tv:
			// Each tap builds a new fragment instance, so a sub-screen keeps no state between
			// visits.
			addFragment(new MyDataLoginFragment());
			break;
		case R.id.set_general_tv:
			addFragment(new GeneralFragment());
			break;
		case R.id.set_feedback_tv:
			addFragment(new FeedbackFragment());
			break;
		case R.id.set_about_tv:
			addFragment(new AboutFragment());
			break;
		case R.id.set_exit_tv:
			// When nobody is logged in, the tap does nothing: no toast, and the activity stays
			// open. Otherwise clearAllInfo runs before the toast and finish.
			if (UserLoginInfo.getLoginfo().isLogin()) {
				UserLoginInfo.getLoginfo().clearAllInfo();
				toast("您已退出登录！");
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void changeSkin() {
		initSkin();
	}
}
