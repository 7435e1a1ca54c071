/*
 * Lets the user type feedback and send it. Tapping the submit view calls loadDate, which posts the
 * user id and the edit text's content to the "OpinionInfo" business path behind a progress dialog.
 * On success it shows a toast, closes the dialog and goes back; on failure it shows the error
 * message and stays, so the text can be sent again. initSkin sets the header and submit
 * backgrounds from Config.BADYSEX, and changeSkin reapplies them.
 */
package cn.com.p2m.mornstar.jtjy.fragment.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.OpinionEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginresultMemberEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;

import com.loopj.android.http.RequestParams;

/**
 * 反馈意见
 * 
 * @ClassName: FeedbackFragment
 *
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener{
	
	private EditText mfeedbackET;
	
	private TextView submit_tv;
	
	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.feedback_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("意见反馈");
		mfeedbackET = (EditText) mainView.findViewById(R.id.feedback_advice_et);
		submit_tv = (TextView) mainView.findViewById(R.id.feedback_submit_tv);
		initSkin();
	}
	
	/**
	 * The header and the submit view always get the matching pair of drawables for the current
	 * BADYSEX; any other value leaves both unchanged.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						submit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						submit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		submit_tv.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded when the screen opens; the only request goes out from the submit tap.
	 */
	@Override
	public void initData() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * 提交反馈
	 *
	 * @Title: loadDate
	 */
	private void loadDate() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("OpinionInfo");
		Logs.i("TAG", "反馈URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// The object id is appended to an empty string to turn it into form text; the feedback
		// text is sent exactly as typed, even when it is empty.
		LoginresultMemberEntity member = UserLoginInfo.getInstances().getMember();
		// 登录用户ID; the fixed id is left only for a user who is not logged in
		params.put("userId", member != null ? member.getObjectId() + "" : "21");
		params.put("contentInfo", mfeedbackET.getText().toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<OpinionEntity>(OpinionEntity.class) {

					@Override
					public void onSuccess(OpinionEntity result) {
						// Success is decided by onSuccess being called; the reply's status code is
						// not read here, unlike on the about page.
						hideProgressDialog();
						toast("提交成功");
						fragmentBack();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toast(errorMsg);
					}
				});
	}

	/**
	 * Handles the only two views given this listener: submit sends the feedback and the left title
	 * button goes back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit_tv:
			loadDate();
			break;
		case R.id.leftBtn:
			fragmentBack();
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
