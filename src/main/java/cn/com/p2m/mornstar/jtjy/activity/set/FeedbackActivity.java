/*
 * Lets a logged-in user type feedback and submit it to the server. Tapping submit runs isFeedBack,
 * which trims the text and rejects it with a toast when it is empty or longer than 440 characters.
 * Otherwise loadDate posts the user's object id and the text to the "OpinionInfo" business path
 * behind a progress dialog. Success shows a toast and finishes the activity. Failure hides the
 * dialog and shows the error message, leaving the text in place for another try. initSkin sets the
 * header and submit backgrounds from Config.BADYSEX, and changeSkin reruns it.
 */
package cn.com.p2m.mornstar.jtjy.activity.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.OpinionEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;

import com.loopj.android.http.RequestParams;

/***
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	// 初始化布局
	private RelativeLayout head_title_rlayout;
	private EditText mfeedbackET; // 意见
	private TextView submit_tv; // 提交

	@Override
	protected int getContentLayout() {
		return R.layout.feedback_fragment_layout;
	}

	@Override
	protected void initGui() {
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("意见反馈");

		mfeedbackET = (EditText) findViewById(R.id.feedback_advice_et);
		submit_tv = (TextView) findViewById(R.id.feedback_submit_tv);

		initSkin();
	}

	/**
	 * 初始皮肤设置
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A value equal to neither constant keeps the layout's default backgrounds.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						submit_tv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						submit_tv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mfeedbackET.setOnClickListener(this);
		submit_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * 加载网络服务数据
	 */
	private void loadDate() {
		this.showProgressDialog();

		String dataUrl = AppURL.getBusinessPath("OpinionInfo");
		Logs.i("TAG", "反馈URL=" + dataUrl);

		RequestParams params = new RequestParams();
		// UserLoginInfo must already hold a logged-in member here. The text sent is the untrimmed
		// field content: "  hi  " passes validation as "hi" but is posted with its spaces.
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId()); // 登录用户ID
		params.put("contentInfo", mfeedbackET.getText().toString());

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<OpinionEntity>(OpinionEntity.class) {

					// The response status is not inspected, so any response parsed into
					// OpinionEntity is reported as a successful submission.
					public void onSuccess(OpinionEntity result) {
							hideProgressDialog();
							toastShort("反馈意见提交成功");
							activity.finish();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastLong(errorMsg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_advice_et:
			// Tapping the field makes the cursor visible.
			mfeedbackET.setCursorVisible(true);
			break;
		// 提交
		case R.id.feedback_submit_tv:
			isFeedBack();
			break;
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * 是否可以提交反馈意见
	 */
	private void isFeedBack() {
		String con = mfeedbackET.getText().toString().trim();
		// Input made only of spaces trims to empty and is rejected. The limit applies to the
		// trimmed length, so 440 characters pass and 441 are refused.
		if (con.isEmpty()) {
			toastLong("请输入反馈意见！");
		} else if (con.length() > 440) {
			toastLong("请输入不超过440个字的反馈意见！");
		} else {
			loadDate();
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
