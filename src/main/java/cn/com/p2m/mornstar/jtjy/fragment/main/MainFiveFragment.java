/*
 * Shows the personal-center tab in one of two layouts, chosen by the login flag from
 * UserLoginInfo. When logged out, isNotLoginUI shows login and register prompts plus a local baby
 * count. When logged in, loadMyInfoData posts the user id to the server, and the success callback
 * sends the first "wode" entry through the handler to loginedUI. loginedUI fills in the name, sex,
 * per-section counts and avatar. A reload is triggered by login (request 101), by settings or
 * profile returning result 1 (request 102), and by any ChangeEvent posted on EventBus. The
 * fragment is registered with EventBus in initView and unregistered in onDestroy.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.MyAssessmentRecordActivity;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.MyTieBaActivity;
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.MyBabyVideoActivity;
import cn.com.p2m.mornstar.jtjy.activity.collection.CollectionActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.MyAskQuestionsActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.MyTriageRecordActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.center.MyDataLoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.MyBabyActivity;
import cn.com.p2m.mornstar.jtjy.activity.register.RegisterActivity;
import cn.com.p2m.mornstar.jtjy.activity.set.SetActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.my.main.MainMyEntity;
import cn.com.p2m.mornstar.jtjy.entity.my.main.MainMyWodeEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 首页的第五个功能栏界面
 */
@SuppressLint("HandlerLeak")
public class MainFiveFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Handler() binds to the looper of the thread that builds the fragment, so the network
	 * callback can hand its result here for the view updates.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 101:
				// Only loadMyInfoData sends what 101, and always with the first element of the
				// server's wode list.
				MainMyWodeEntity entity = (MainMyWodeEntity) msg.obj;
				loginedUI(entity);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	private ScrollView main_five_sv;
	// "登录"标签
	private TextView main_five_login;
	// "注册"标签
	private TextView main_five_regisutr;
	// 用户的头像
	private RoundImageView userImage;
	// 背景图片
	private ImageView bg_Image;
	private TextView main_five_UserName;
	private TextView main_five_UserSex;
	// 收藏TextView
	private TextView main_five_collect_TextNub_tv;
	// 我的提问TextView
	private TextView main_five_myQuestion_TextNub_tv;
	// 宝宝评估TextView
	private TextView main_five_mypinggu_TextNub_tv;
	// 宝宝视频TextView
	private TextView main_five_myVideo_TextNub_tv;
	// 我的贴子TextView
	private TextView main_five_myTiezi_TextNub_tv;

	private TextView main_five_myFenzhen_TextNub_tv;

	private TextView main_five_myBaby_TextNub_tv;

	private TextView main_five_myBaby_nologin_TextNub_tv;
	// 收藏标签
	private RelativeLayout main_five_collect_rlayout;
	// 我的提问标签
	private RelativeLayout main_five_myQuestion_rlayout;
	// 宝宝评估标签
	private RelativeLayout main_five_myPinggu_rlayout;
	// 我的视频标签
	private RelativeLayout main_five_myVideo_rlayout;
	// 我的贴子标签
	private RelativeLayout main_five_myTiezi_rlayout;
	// 分诊记录标签
	private RelativeLayout main_five_myfenzhen_rlayout;
	// 我的宝宝标签
	private RelativeLayout main_five_myBabys_rlayout;
	// 我的宝宝标签 未登陆状态
	private RelativeLayout main_myNoLogin_mybaby_layout;

	/**
	 * Logged-in content; loginedUI and isNotLoginUI always set it and main_five_noLogin_layout to
	 * opposite visibilities.
	 */
	private RelativeLayout layout;

	private RelativeLayout main_five_noLogin_layout;

	/**
	 * dbHelper and bafyInfo back the local baby-count lookup in both UI states, so both must be
	 * set before initLoginGui runs.
	 */
	private DBOpenHelper dbHelper = null;

	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	// 登录后、注册后头部标题
	private RelativeLayout main_five_head_new_rlayout;

	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.main_five_fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.GONE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("个人中心");
		titleRightIv.setImageDrawable(getResources()
				.getDrawable(R.drawable.main_five_shezhi));

		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);

		main_five_head_new_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_head_new_rlayout);

		userImage = (RoundImageView) mainView
				.findViewById(R.id.main_five_UserImage);

		bg_Image = (ImageView) mainView.findViewById(R.id.main_five_bg_Image);
		bg_Image.setVisibility(View.VISIBLE);

		main_five_noLogin_layout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_noLogin_layout);

		layout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_login_layout);

		main_myNoLogin_mybaby_layout = (RelativeLayout) mainView
				.findViewById(R.id.main_myNoLogin_mybaby_layout);

		main_five_sv = (ScrollView) mainView.findViewById(R.id.main_five_sv);

		// 收藏标签
		main_five_collect_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_collect_rlayout);
		// 我的提问标签
		main_five_myQuestion_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myQuestion_rlayout);
		// 我的评估标签
		main_five_myPinggu_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myPinggu_rlayout);
		// 我的视频标签
		main_five_myVideo_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myVideo_rlayout);
		// 我的贴子标签
		main_five_myTiezi_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myTiezi_rlayout);
		// 我的分诊标签
		main_five_myfenzhen_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myfenzhen_rlayout);
		// 我的宝宝标签
		main_five_myBabys_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.main_five_myBabys_rlayout);

		main_five_collect_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_collect_TextNub_tv);

		main_five_myQuestion_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myQuestion_TextNub_tv);
		main_five_mypinggu_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_mypinggu_TextNub_tv);
		main_five_myVideo_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myVideo_TextNub_tv);
		main_five_myTiezi_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myTiezi_TextNub_tv);
		main_five_myFenzhen_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myFenzhen_TextNub_tv);
		main_five_myBaby_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myBaby_TextNub_tv);

		main_five_login = (TextView) mainView
				.findViewById(R.id.main_five_login);
		main_five_UserName = (TextView) mainView
				.findViewById(R.id.main_five_UserName);
		main_five_UserSex = (TextView) mainView
				.findViewById(R.id.main_five_UserSex);
		main_five_regisutr = (TextView) mainView
				.findViewById(R.id.main_five_regisutr);

		main_five_myBaby_nologin_TextNub_tv = (TextView) mainView
				.findViewById(R.id.main_five_myBaby_nologin_TextNub_tv);

		// These are set before initLoginGui because isNotLoginUI reads them straight away, and the
		// subscription must exist before any ChangeEvent can arrive.
		dbHelper = DBOpenHelper.getInstance(activity);
		EventBus.getDefault().register(this);
		bafyInfo = new BabyInfoImpl();
		initSkin();
		initLoginGui();
	}

	/**
	 * Posts the header colours to the UI thread: blue for boy, pink for girl. Any other
	 * Config.BADYSEX value leaves both backgrounds unchanged, and without an activity nothing is
	 * done.
	 */
	private void initSkin() {
		if (activity != null) {
			// 主页背景设置
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						// 头部背景设置
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						// 头部背景设置
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
					}
				}
			});

		}
	}

	// 总入口' 判断是否登陆过
	private void initLoginGui() {
		// When logged in, the logged-out layout is not switched here; the logged-in layout appears
		// only after the server reply reaches loginedUI.
		if (UserLoginInfo.getInstances().isLogin()) {
			loadMyInfoData();
		} else {
			// 页面显示
			isNotLoginUI();
		}
	}

	/**
	 * 未登录时的ui效果
	 */
	private void isNotLoginUI() {

		// 修改gui效果
		layout.setVisibility(View.GONE);
		userImage.setImageResource(R.drawable.main_five_no_login);
		main_five_noLogin_layout.setVisibility(View.VISIBLE);
		main_myNoLogin_mybaby_layout.setVisibility(View.VISIBLE);
		main_five_sv.setVisibility(View.GONE);

		// The baby count is capped at five. For example, 3 babies shows "(3)", 8 shows "(5)" and 0
		// shows an empty label. A null list, or an exception from the lookup, leaves the label's
		// earlier text unchanged.
		try {
			List<BabyInfoEntity> list = bafyInfo.getBabyListByUserId(dbHelper);
			if (list != null && list.size() > 0 && list.size() <= 5) {
				main_five_myBaby_nologin_TextNub_tv.setText("(" + list.size()
						+ ")");
			} else if (list != null && list.size() <= 0) {
				main_five_myBaby_nologin_TextNub_tv.setText("");
			} else if (list != null && list.size() > 5) {
				main_five_myBaby_nologin_TextNub_tv.setText("(" + 5 + ")");
			}

		} catch (Exception e) {
		}
	}

	/*
	 * 登录后的页面显示
	 */
	private void loginedUI(MainMyWodeEntity entity) {
		layout.setVisibility(View.VISIBLE);
		main_five_noLogin_layout.setVisibility(View.GONE);
		main_myNoLogin_mybaby_layout.setVisibility(View.GONE);
		main_five_sv.setVisibility(View.VISIBLE);

		// Sex code 1 shows "男"; every other value, including 0, shows "女".
		if (1 == entity.getSex()) {
			main_five_UserSex.setText("男");
		} else {
			main_five_UserSex.setText("女");
		}

		// 设置用户名
		main_five_UserName.setText(entity.getNickName());
		// 设置收藏标签数量
		if (entity.getCollectCount() > 0) {
			main_five_collect_TextNub_tv.setText("(" + entity.getCollectCount()
					+ ")");
		} else {
			main_five_collect_TextNub_tv.setText("");
		}

		// 设置提问标签数量
		if (entity.getQuestionCount() > 0) {
			main_five_myQuestion_TextNub_tv.setText("("
					+ entity.getQuestionCount() + ")");
		} else {
			main_five_myQuestion_TextNub_tv.setText("");
		}

		// 设置评估标签数量
		if (entity.getPingguCount() > 0) {
			main_five_mypinggu_TextNub_tv.setText("("
					+ entity.getPingguCount() + ")");
		} else {
			main_five_mypinggu_TextNub_tv.setText("");
		}

		// 设置视频标签数量
		if (entity.getVideoCount() > 0) {
			main_five_myVideo_TextNub_tv.setText("(" + entity.getVideoCount()
					+ ")");
		} else {
			main_five_myVideo_TextNub_tv.setText("");
		}

		// 设置贴子数量
		if (entity.getForumCount() > 0) {
			main_five_myTiezi_TextNub_tv.setText("(" + entity.getForumCount()
					+ ")");
		} else {
			main_five_myTiezi_TextNub_tv.setText("");
		}

		// 设置分诊数量
		if (entity.getTriageCount() > 0) {
			main_five_myFenzhen_TextNub_tv.setText("("
					+ entity.getTriageCount() + ")");
		} else {
			main_five_myFenzhen_TextNub_tv.setText("");
		}

		// 设置宝宝数量
		try {
			List<BabyInfoEntity> list = bafyInfo.getBabyListByUserId(dbHelper);
			if (list != null && list.size() > 0 && list.size() <= 5) {
				main_five_myBaby_TextNub_tv.setText("(" + list.size() + ")");
			} else if (list != null && list.size() <= 0) {
				main_five_myBaby_TextNub_tv.setText("");
			} else if (list != null && list.size() > 5) {
				main_five_myBaby_TextNub_tv.setText("(" + 5 + ")");
			}
		} catch (Exception e) {
		}

		/**
		 * 头像图片
		 */
		if (StringTools.isNotEmpty(entity.getPicturePath())) {
			ImageHelper.getSingleton(activity).load(
					1,
					entity.getPicturePath(),
					userImage,
					R.drawable.main_five_no_login,
					R.drawable.main_five_no_login);
		}
	}

	/**
	 * 加载个人信息
	 */
	private void loadMyInfoData() {
		// This check means update() and ChangeEvent do nothing while logged out; they never switch
		// the page to the logged-out layout.
		if (UserLoginInfo.getInstances().isLogin()) {
			showProgressDialog();
			String dataUrl = AppURL.getBusinessPath("myAemberToApp");
			RequestParams params = new RequestParams();
			// 获取登陆信息
			params.put("userId", UserLoginInfo.getLoginfo().getMember()
					.getObjectId());// 用户id

			APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
					params, new APPResponseHandler<MainMyEntity>(
							MainMyEntity.class) {
						@Override
						public void onSuccess(final MainMyEntity result) {
							if (result != null) {
								// Only status code 1 with a non-empty wode list updates the page;
								// any other reply just closes the progress dialog.
								if (result.getStatus() != null
										&& result.getStatus().getCode() == 1) {

									if (result.getResult() != null
											&& result.getResult().getWode() != null
											&& result.getResult().getWode()
													.size() > 0) {

										// The result is handed over as a Message so that loginedUI
										// runs on the handler's thread instead of inside the HTTP
										// callback.
										Message mesg = new Message();
										mesg.what = 101;
										mesg.obj = result.getResult().getWode()
												.get(0);
										handler.sendMessage(mesg);
									}
									hideProgressDialog();
								}
								hideProgressDialog();
							}
							// The progress dialog is hidden on every path, including a null result
							// and onFailure.
							hideProgressDialog();
						}

						@Override
						public void onFailure(String errorCode,
								String errorMsg) {
							hideProgressDialog();
						}
					});
		}
	}

	@Override
	public void initAction() {
		userImage.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);

		// 收藏事件
		main_five_collect_rlayout.setOnClickListener(this);
		// 设置我的提问
		main_five_myQuestion_rlayout.setOnClickListener(this);
		// 设置我的评估
		main_five_myPinggu_rlayout.setOnClickListener(this);
		// 设置我的视频
		main_five_myVideo_rlayout.setOnClickListener(this);
		// 设置我的贴子
		main_five_myTiezi_rlayout.setOnClickListener(this);
		// 设置我的分诊
		main_five_myfenzhen_rlayout.setOnClickListener(this);
		// 设置我的宝宝
		main_five_myBabys_rlayout.setOnClickListener(this);

		// 设置我的宝宝
		main_myNoLogin_mybaby_layout.setOnClickListener(this);

		// 注册
		main_five_regisutr.setOnClickListener(this);
		// 主页登录
		main_five_login.setOnClickListener(this);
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
		// 标题右侧设置按钮
		case R.id.rightBtn:
			startActivityForResult(new Intent(activity, SetActivity.class),
					102);
			break;
		// 收藏
		case R.id.main_five_collect_rlayout:
			// Collection, questions, assessments, videos, posts and triage records each need
			// login; a logged-out user is sent to LoginActivity instead.
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity, CollectionActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.main_five_myQuestion_rlayout:
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity, MyAskQuestionsActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.main_five_myPinggu_rlayout:
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity,
						MyAssessmentRecordActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.main_five_myVideo_rlayout:
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity, MyBabyVideoActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.main_five_myTiezi_rlayout:
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity, MyTieBaActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.main_five_myfenzhen_rlayout:
			if (UserLoginInfo.getInstances().isLogin()) {
				startActivity(new Intent(activity, MyTriageRecordActivity.class));
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		// Both "my baby" entries open without a login check, matching the locally stored baby
		// count shown in either state.
		case R.id.main_five_myBabys_rlayout:
			startActivity(new Intent(activity, MyBabyActivity.class));
			break;
		case R.id.main_myNoLogin_mybaby_layout:
			startActivity(new Intent(activity, MyBabyActivity.class));
			break;

		// 用户头像
		case R.id.main_five_UserImage:
			// The profile opens with request 102, so a result of 1 from it reloads the info in
			// onActivityResult.
			if (UserLoginInfo.getLoginfo().isLogin()) {
				startActivityForResult(new Intent(activity,
						MyDataLoginActivity.class), 102);
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		// 登录
		case R.id.main_five_login:
			// Request 101 makes onActivityResult reload the info whatever result code login
			// returns.
			startActivityForResult(new Intent(activity, LoginActivity.class),
					101);
			break;

		// 注册
		case R.id.main_five_regisutr:
			startActivity(new Intent(activity, RegisterActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 always reloads. Request 102 reloads only when the result code is 1.
		// Otherwise it switches to the logged-out layout if the user has logged out, and leaves
		// the page untouched if still logged in.
		if (requestCode == 101) {
			// 登录执行
			loadMyInfoData();
		} else if (requestCode == 102) {
			if (1 == resultCode) {
				loadMyInfoData();
			} else {
				boolean isLogin = UserLoginInfo.getInstances().isLogin();
				if (!isLogin) {
					isNotLoginUI();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void update() {
		// 更新UI
		loadMyInfoData();
	}

	// 更改皮肤
	@Override
	public void changeSkin() {
		initSkin();
	}

	/**
	 * This balances the register call in initView, so EventBus stops delivering events to a
	 * destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The main fragment event notice:
	 * 
	 * @param changeEvent
	 */
	public void onEventMainThread(ChangeEvent changeEvent) {
		update();
	}
}
