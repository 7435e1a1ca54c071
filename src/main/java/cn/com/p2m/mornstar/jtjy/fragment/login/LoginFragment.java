/*
 * Login screen fragment. initView binds the title bar, input fields and buttons, initData opens
 * the database helper and the two DAOs, and a tap on login checks the trimmed phone number and
 * password before posting them. On success, the response goes into the UserLoginInfo singleton
 * and, through FlashActivity's static helpers, into the local user and baby tables. ChangeEvent
 * and ChangeSkinEvent are then posted on EventBus and the activity closes. initData must run
 * before a login succeeds, because the success handler uses dbHelper and both DAOs.
 */
package cn.com.p2m.mornstar.jtjy.fragment.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.activity.register.RegisterActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginLocEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.password.FindPasswordFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeSkinEvent;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout head_title_rlayout;
	private EditText mUserNameET, mPasswordET;
	private TextView mLoginTV, mRegisterTV, mForgotPasswordTV;
	/**
	 * Null until initData runs. The login success callback passes it to FlashActivity so the local
	 * tables can be written.
	 */
	private DBOpenHelper dbHelper = null;
	private UserDao<UserInfoEntity> userDao = null;
	/**
	 * DAO for the local baby table, handed to FlashActivity.update along with the returned baby
	 * list.
	 */
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	@Override
	public int getMianLayout() {
		return R.layout.login_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// Only the back button shows in the title bar; the right icon is hidden on this screen.
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("登录");

		mUserNameET = (EditText) mainView.findViewById(R.id.login_edt_username);
		mPasswordET = (EditText) mainView.findViewById(R.id.login_edt_password);
		mLoginTV = (TextView) mainView.findViewById(R.id.login_textview_login);
		mRegisterTV = (TextView) mainView.findViewById(R.id.login_textview_register);
		mForgotPasswordTV = (TextView) mainView.findViewById(R.id.login_textview_forgotpassword);
		// Called after the views are bound, because initSkin sets backgrounds on
		// head_title_rlayout and mLoginTV.
		initSkin();
	}

	private void initSkin() {
		// When the fragment has no activity, nothing is applied and the layout's own backgrounds
		// remain.
		if (activity != null) {
			// runOnUiThread makes the background changes run on the main thread, whichever thread
			// calls initSkin or changeSkin.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Any value other than the boy and girl constants leaves both backgrounds
					// unchanged.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mLoginTV.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mLoginTV.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mLoginTV.setOnClickListener(this);
		mRegisterTV.setOnClickListener(this);
		mForgotPasswordTV.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The helper comes from getInstance, while both DAOs are new objects created for this
		// fragment.
		dbHelper = DBOpenHelper.getInstance(activity);
		userDao = new UserImpl();
		bafyInfo = new BabyInfoImpl();
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment never claims the back key.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The back button closes the whole activity, not just this fragment.
			activity.finish();
			break;
		case R.id.login_textview_login:
			checkLogin();
			break;
		case R.id.login_textview_register:
			// 注册成功后注册界面会重新打开登录界面，所以这里先关闭当前登录界面
			startActivity(new Intent(activity, RegisterActivity.class));
			activity.finish();
			break;
		case R.id.login_textview_forgotpassword:
			// 找回密码界面用fragmentBack返回，所以压入当前Activity的栈中
			addFragment(new FindPasswordFragment());
			break;
		}
	}

	/**
	 * 检查输入的帐号和密码
	 */
	private void checkLogin() {
		// Both inputs are trimmed, so a value made only of spaces counts as empty and no leading
		// or trailing spaces are ever sent.
		String name = mUserNameET.getText().toString().trim();
		String password = mPasswordET.getText().toString().trim();
		// The name is checked first, so with both fields empty only the phone prompt appears.
		if (StringTools.isEmpty(name)) {
			toast("请输入手机号！");
		} else if (StringTools.isEmpty(password)) {
			toast("请输入密码！");
		} else {
			login(name, password);
		}
	}

	/**
	 * 登录，成功后与启动时的静默登录一样更新内存和本地的用户、宝宝信息
	 */
	private void login(String name, final String password) {
		// Both callbacks hide this dialog, so any new way of ending the request must hide it too.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("login");
		Logs.i("TAG", "登录URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// The server expects the fields memberName and memberPwd. The password is sent as typed,
		// apart from trimming.
		params.put("memberName", name);
		params.put("memberPwd", password);
		// POSTs through an HTTPS client built from the activity. The handler is given
		// LoginLocEntity.class so that onSuccess receives a typed result.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<LoginLocEntity>(LoginLocEntity.class) {

					@Override
					public void onSuccess(LoginLocEntity result) {
						// 登录成功标志
						UserLoginInfo.getInstances().setLogin(true);
						// 更新本地用户信息，保存输入的密码供下次启动静默登录
						if (result.getResult().getMember() != null) {
							UserLoginInfo.getInstances().setMember(result.getResult().getMember());
							// password is declared final in login so this anonymous handler can
							// capture it and store it for the next silent login.
							FlashActivity.updataLocalUserInfo(dbHelper, userDao,
									result.getResult().getMember(), password);
						}
						// 更新本地宝宝列表，同时设置默认宝宝的性别
						if (result.getResult().getBabyInfo() != null
								&& result.getResult().getBabyInfo().size() > 0) {
							// If the baby list is null or empty, the in-memory and local baby data
							// are left as they were.
							UserLoginInfo.getInstances().setBabyInfo(result.getResult().getBabyInfo());
							try {
								// The member id plus "" gives the string form of the user id
								// stored with each local baby row. Any exception is printed and
								// ignored, so the in-memory list stays set and the login still
								// completes.
								FlashActivity.update(dbHelper, bafyInfo, result.getResult().getBabyInfo(),
										result.getResult().getMember().getObjectId() + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 通知首页和个人中心刷新；默认宝宝的性别可能变了，也通知换肤
						EventBus.getDefault().post(new ChangeEvent());
						EventBus.getDefault().post(new ChangeSkinEvent());
						// The dialog is hidden before the toast and finish, so it is not left
						// attached to a closing activity.
						hideProgressDialog();
						// Shows the server's status message with the success icon.
						showToast(result.getStatus().getMessage(), R.drawable.icon_toast_yes);
						activity.finish();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						// On failure the screen stays open with both inputs kept, so the user can
						// retry straight away.
						hideProgressDialog();
						showToast(errorMsg, R.drawable.icon_toast_no);
					}
				});
	}

	@Override
	public void changeSkin() {
		// Reapplies the title and login button backgrounds from the current Config.BADYSEX value.
		initSkin();
	}
}
