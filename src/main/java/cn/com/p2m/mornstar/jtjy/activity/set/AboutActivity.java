/*
 * Fetches the app's "about" information from the server and shows it in five text fields. initData
 * shows a progress dialog and posts to the "aboutToApp" business path. On status code 1 the
 * AboutResult goes to the handler, whose case 101 calls updateUI; updateUI fills the non-empty
 * fields and hides the dialog. Any other status, or a request failure, hides the dialog and shows
 * a toast instead. initSkin chooses the header background and the four contact-field icons from
 * Config.BADYSEX, and changeSkin reruns it.
 */
package cn.com.p2m.mornstar.jtjy.activity.set;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.AboutEntity;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.AboutResult;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

/**
 * 关于金童家园
 */
public class AboutActivity extends BaseActivity implements
		View.OnClickListener {

	// 初始化布局
	private RelativeLayout head_title_rlayout;
	private TextView mAboutContentTV; // 介绍
	private TextView mAboutAddressTV; // 公司地址
	private TextView mAboutPhoneTV; // 客服热线
	private TextView mAboutEmailTV; // 邮箱
	private TextView mAboutWebTV; // 官方网址

	// 消息处理
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler is created with the activity, so this runs on the main thread. Only what ==
		// 101 with an AboutResult payload is acted on.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				updateUI((AboutResult) msg.obj);
				break;
			}
		}
	};

	@Override
	protected int getContentLayout() {
		return R.layout.about_fragment_layout;
	}

	@Override
	protected void initGui() {
		// 初始化换肤背景
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		// The title fields are inherited from BaseActivity; initAction depends on titleLeftBtn
		// being set here.
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		mAboutContentTV = (TextView) findViewById(R.id.about_content_tv);
		mAboutAddressTV = (TextView) findViewById(R.id.about_address_tv);
		mAboutPhoneTV = (TextView) findViewById(R.id.about_phone_tv);
		mAboutEmailTV = (TextView) findViewById(R.id.about_email_tv);
		mAboutWebTV = (TextView) findViewById(R.id.about_url_tv);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("关于金童家园");

		initSkin();
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
	}

	/**
	 * 从网络端加载数据
	 */
	@Override
	protected void initData() {
		// The dialog is hidden on each outcome: in updateUI, on a status other than 1, and in
		// onFailure.
		this.showProgressDialog();

		String dataUrl = AppURL.getBusinessPath("aboutToApp");
		Logs.i("TAG", "关于金童家园URL=" + dataUrl);

		// A null params object sends no form fields; the client comes from
		// HttpTools.getHttpsClient for this activity.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, null,
				new APPResponseHandler<AboutEntity>(AboutEntity.class) {

					public void onSuccess(AboutEntity result) {
						// Only code 1 counts as success. Any other code shows the server's status
						// message as a toast and leaves the fields empty.
						if (result.getStatus().getCode() == 1) {
							Message msg = new Message();
							msg.obj = result.getResult().getAbout();
							handler.sendMessage(msg);
							msg.what = 101;
						} else {
							toastLong(result.getStatus().getMessage());
							hideProgressDialog();
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastLong("没有数据!");
					}
				});
	}

	/**
	 * 更新 UI
	 */
	private void updateUI(AboutResult about) {
		// A null result still reaches hideProgressDialog below, because that call sits outside
		// this check.
		if (about != null) {
			if (StringTools.isNotEmpty(about.getContent())) { // 介绍
				mAboutContentTV.setText(about.getContent());
			}
			if (StringTools.isNotEmpty(about.getAddress())) { // 公司地址
				mAboutAddressTV.setText(about.getAddress());
			}
			if (StringTools.isNotEmpty(about.getPhone())) { // 客服热线
				mAboutPhoneTV.setText(about.getPhone());
			}
			if (StringTools.isNotEmpty(about.getMailbox())) { // 邮箱
				mAboutEmailTV.setText(about.getMailbox());
			}
			if (StringTools.isNotEmpty(about.getWebsite())) { // 官方网址
				mAboutWebTV.setText(about.getWebsite());
			}
		}
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * 初始皮肤设置
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@SuppressWarnings("deprecation")
				public void run() {
					// The else branch covers every value other than BADYSEX_BOY, so unlike the
					// other screens, an unknown value still gets the second header and icon set.
					Drawable drawableLeft, drawableLeftone, drawableLeftthree, drawableLeftfour;
					// 判断选中男宝或选中女宝设置背景
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						drawableLeft = getResources()
								.getDrawable(
										R.drawable.main_five_about_blue_dingwei);
						drawableLeftone = getResources()
								.getDrawable(
										R.drawable.main_five_about_blue_dianhua);
						drawableLeftthree = getResources()
								.getDrawable(
										R.drawable.main_five_about_blue_wangye);
						drawableLeftfour = getResources()
								.getDrawable(
										R.drawable.main_five_about_blue_xinxiang);
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						drawableLeft = getResources().getDrawable(
								R.drawable.main_five_about_dingwei);
						drawableLeftone = getResources().getDrawable(
								R.drawable.main_five_about_dianhua);
						drawableLeftthree = getResources().getDrawable(
								R.drawable.main_five_about_wangye);
						drawableLeftfour = getResources().getDrawable(
								R.drawable.main_five_about_xinxiang);
					}
					// 调整关于金童家园的icon尺寸
					drawableLeft.setBounds(0, 0,
							drawableLeft.getMinimumWidth(),
							drawableLeft.getMinimumHeight());
					// setCompoundDrawables draws a drawable only within the bounds already set on
					// it. The setBounds call above sizes each icon to its minimum width and
					// height, and the same step repeats for the phone, email and web fields.
					mAboutAddressTV.setCompoundDrawables(drawableLeft,
							null, null, null);// 设置关于金童家园图标
					drawableLeftone.setBounds(0, 0,
							drawableLeftone.getMinimumWidth(),
							drawableLeftone.getMinimumHeight());
					mAboutPhoneTV.setCompoundDrawables(drawableLeftone, null,
							null, null);// 设置关于金童家园图标
					drawableLeftthree.setBounds(0, 0,
							drawableLeftthree.getMinimumWidth(),
							drawableLeftthree.getMinimumHeight());
					mAboutEmailTV.setCompoundDrawables(drawableLeftthree,
							null, null, null);// 设置关于金童家园图标
					drawableLeftfour.setBounds(0, 0,
							drawableLeftfour.getMinimumWidth(),
							drawableLeftfour.getMinimumHeight());
					mAboutWebTV.setCompoundDrawables(drawableLeftfour, null,
							null, null);// 设置关于金童家园图标
				}
			});
		}
	}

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
