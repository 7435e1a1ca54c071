/*
 * Registers a phone account. The send-code button and the submit button share one click handler,
 * which sets isCheck and then calls the no-argument checkPhone. That method validates the fields
 * and then posts either a verification-code request or a registration request. Registration sends
 * the phone, code and password, the default baby record from the local database, and a location
 * string filled in by a map callback. On success it replaces the local baby records with the
 * server's and opens the login screen. initSkin and initAction use the views found in initView,
 * and sendCode starts the timer created in initData.
 */
package cn.com.p2m.mornstar.jtjy.fragment.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.register.RegisterEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.MapUtils;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.amap.api.location.AMapLocation;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment {

	private RelativeLayout head_title_rlayout;
	private EditText mPhoneET, mCodeET,mPasswordET;
	private TextView mSendCodeTV, text_submit;
	private MapUtils mMapUtils;

	/**
	 * Fallback place name sent as the "dili" parameter until the location callback supplies a
	 * value.
	 */
	private String mAddress = "武汉";
	private TimeCount time; // 计时器
	/**
	 * Written by the click handler immediately before checkPhone() reads it, so it only selects
	 * which validation branch runs.
	 */
	private boolean isCheck = false;// true为获取验证码 ，false为注册
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	@Override
	public int getMianLayout() {
		return R.layout.register_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		mPhoneET = (EditText) mainView.findViewById(R.id.edt_register_phone);
		mCodeET = (EditText) mainView.findViewById(R.id.edt_register_returnNum);
		mPasswordET = (EditText) mainView
				.findViewById(R.id.edt_register_setPassword);
		mSendCodeTV = (TextView) mainView.findViewById(R.id.edt_register_sendcode);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("注册");

		text_submit = (TextView) mainView.findViewById(R.id.register_text_submit);
		initSkin();
	}

	/**
	 * Posts to the UI thread and picks backgrounds from Config.BADYSEX. If the value matches
	 * neither the boy nor the girl constant, the current backgrounds stay as they are. The
	 * countdown's onFinish also calls it to replace the gray background set during ticks.
	 */
	private void initSkin() {
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						text_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
						mSendCodeTV
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
					
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						text_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
						mSendCodeTV
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}
	

	@Override
	public void initAction() {
		// Each listener is a separate instance, but all of them act only on the fragment's fields,
		// so one switch on the view id serves all three views.
		text_submit.setOnClickListener(new RegisterOnClick());
		titleLeftBtn.setOnClickListener(new RegisterOnClick());
		mSendCodeTV.setOnClickListener(new RegisterOnClick());
	}

	@Override
	public void initData() {
		mMapUtils = new MapUtils(new MapUtils.LocationInterface() {

			@Override
			public void getLocationData(AMapLocation amapLocation) {
				// Concatenates country, province, city and district with no separators.
				// String.valueOf turns a null country into the text "null" rather than failing.
				mAddress = new StringBuilder(String.valueOf(amapLocation.getCountry()))
						.append(amapLocation.getProvince())
						.append(amapLocation.getCity())
						.append(amapLocation.getDistrict()).toString();

				System.err.println("。。。。。。。。。。。。。" + mAddress);

				if (mAddress == null || "".equals(mAddress)) {
					mAddress = "武汉";
				}
			}
		});
		// Location updates begun here are removed in onPause.
		mMapUtils.initMap(activity);
		dbHelper = DBOpenHelper.getInstance(activity);
		bafyInfo = new BabyInfoImpl();

		// Sixty seconds in total with one tick per second; onTick shows the whole seconds left.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 发送验证码
	 * 
	 * @param mPhoneNum
	 */
	private void sendCode(String mPhoneNum) {
		// Both response callbacks hide this dialog.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("sendCode");
		Logs.i("TAG", "发送验证码URL=" + dataUrl);

		RequestParams params = new RequestParams();
		params.put("phone", mPhoneNum);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<RegisterEntity>(RegisterEntity.class) {

					@Override
					public void onSuccess(final RegisterEntity result) {
						hideProgressDialog();
						showToast(result.getStatus().getMessage(),
								R.drawable.icon_toast_yes);
						// The countdown starts only after a successful send, so a failed request
						// leaves the button clickable for a retry.
						time.start();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						showToast(errorMsg, R.drawable.icon_toast_no);
					}
				});
	}

	private void checkPhone() {
		// The phone text is not trimmed, and the static checker runs its regex on the raw text, so
		// a trailing space makes the format check fail.
		String mPhoneNum = mPhoneET.getText().toString();
		String mPassword = mPasswordET.getText().toString().trim();
		String mCode = mCodeET.getText().toString().trim();
		if (isCheck) {
			if (StringTools.isEmpty(mPhoneNum)) {
				toast("请输入手机号！");
			} else if (!checkPhone(mPhoneNum).equals("0")) {
				toast("手机号码格式不对");
			} else {
				sendCode(mPhoneNum);
			}
		} else {
			if (StringTools.isEmpty(mPhoneNum)) {
				toast("请输入手机号！");
			} else if (!checkPhone(mPhoneNum).equals("0")) {
				toast("手机号码格式不对");
			} else if (StringTools.isEmpty(mCode)) {
				toast("请输入验证码！");
			}else if (StringTools.isEmpty(mPassword)) {
				toast("请输入密码！");
			}else if (!checkPassWord(mPassword).equals("0")) {
				toast("请输入6-20位由字母或数字组成的密码");
			}
			else {
				// Exceptions thrown by getRegister, such as those from reading the default baby,
				// are only printed here.
				try {
					getRegister(mPhoneNum, mCode,mPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void getRegister(String mPhoneNum, String mCode,String mPassword) throws Exception {
		showProgressDialog();
		// The default baby record supplies the nickname, sex and birth date sent to the server.
		BabyInfoEntity entity = bafyInfo.getDefaultBady(dbHelper);

		String babyDate = null;
		try {
			// A numeric birth date is treated as a millisecond value and formatted by
			// DateFormatUtil. If Long.valueOf throws on text that is not numeric, the catch sends
			// the stored string unchanged.
			babyDate = DateFormatUtil.getDateColl(Long.valueOf(entity
					.getBirthDate()));
		} catch (Exception e) {
			babyDate = entity.getBirthDate();
		}
		System.err.println("？》》》》》》》》》》》》》》》》》》》。" + entity.getBirthDate());
		String dataUrl = AppURL.getBusinessPath("register");
		Logs.i("TAG", "注册URL=" + dataUrl);

		RequestParams params = new RequestParams();
		params.put("phone", mPhoneNum);
		params.put("nickName", entity.getNickname());
		params.put("sex", entity.getSex());
		params.put("babydate", babyDate);
		params.put("dili", mAddress);
		params.put("password", mPassword);
		params.put("verificationCode", mCode);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<RegisterEntity>(RegisterEntity.class) {

					@Override
					public void onSuccess(final RegisterEntity result) {
						hideProgressDialog();
						try {
							// 删除宝宝列表
							bafyInfo.deleteAllBaby(dbHelper);
							// 更新宝宝列表
							BabyInfoEntity babyInfoEntity = new BabyInfoEntity();
							babyInfoEntity.setBirthDate(result.getResult()
									.getBaobao().getBirthDate());
							babyInfoEntity.setSex(result.getResult().getBaobao()
									.getSex());
							babyInfoEntity.setNickname(result.getResult()
									.getBaobao().getNickname());
							babyInfoEntity.setObjectId(result.getResult()
									.getBaobao().getObjectId());
							babyInfoEntity.setHight(result.getResult().getBaobao()
									.getHight());
							babyInfoEntity.setWight(result.getResult().getBaobao()
									.getWight());
							bafyInfo.addBodyInfo(dbHelper, babyInfoEntity);
							showToast(result.getStatus().getMessage(),
									R.drawable.icon_toast_yes);
							Intent intent = new Intent(activity,
									LoginActivity.class);
							startActivity(intent);
							// Finishing this activity keeps the back button from returning to the
							// registration screen.
							activity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						showToast(errorMsg, R.drawable.icon_toast_no);
					}
				});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Makes the button usable again, and initSkin restores the themed background in place
			// of the gray one.
			mSendCodeTV.setText("重新获取验证码");
			mSendCodeTV.setClickable(true);
			initSkin();
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mSendCodeTV.setClickable(false);
			mSendCodeTV
					.setBackgroundResource(R.drawable.register_bg_sendtv_gray);
			// Integer division truncates the remaining time, so 42,800 ms shows "(42s)".
			mSendCodeTV.setText("(" + millisUntilFinished / 1000 + "s)重新发送");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapUtils.removeUpdates();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from touching this fragment's views after it is destroyed.
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * An optional 0, 86 or 17951 prefix is followed by one of the listed carrier prefixes and then
	 * eight digits. For example, "8613912345678" gives "0", "12012345678" gives "2", and a blank
	 * string gives "1".
	 */
	public static String checkPhone(String phoneStr) {
		String resultStr = "0";
		Pattern p = Pattern
				.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
		Matcher m = p.matcher(phoneStr);
		// Blank input and the placeholder text are rejected before the regex result is used.
		if (phoneStr.trim() == null || "".equals(phoneStr.trim())
				|| "请输入手机号".equals(phoneStr.trim())) {
			resultStr = "1";
		} else {
			if (!m.matches()) {
				resultStr = "2";
			}
		}
		return resultStr;
	}

	public static String checkPassWord(String passStr) {
		String resultStr = "0";
		// Accepts only 6 to 20 letters, digits or underscores, because matches() must cover the
		// whole string. For example, "abc123" gives "0", while "abc" and "abc-123" give "2".
		Pattern p = Pattern.compile("[a-zA-Z0-9\\_]{6,20}$");
		Matcher m = p.matcher(passStr);
		if (passStr.trim() == null || "".equals(passStr.trim())
				|| "请输入密码".equals(passStr.trim())) {
			resultStr = "1";
		} else {
			if (!m.matches()) {
				resultStr = "2";
			}
		}
		return resultStr;
	}

	@Override
	public void changeSkin() {
		initSkin();
	}

	public class RegisterOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftBtn:
				activity.finish();
				break;
			case R.id.edt_register_sendcode:
				// The send-code button selects the branch that validates only the phone and
				// requests a code.
				isCheck = true;
				checkPhone();
				break;

			case R.id.register_text_submit:
				// The submit button selects the branch that checks all three fields before
				// registering.
				isCheck = false;
				checkPhone();
				break;
			}
		}
	}
}
