/*
 * Lets a signed-in member change their password. initGui binds the title bar, three password
 * fields and the submit button and applies the skin; initAction routes every click through
 * PasswordChangeOnClick. On submit, isCheckOk trims and validates the old, new and confirm entries
 * in that order, then checks that the two new entries match, stopping at the first failure with a
 * toast. Only then does changePassWordInfo post the member id, old and new password to the
 * "updPassword" business path. A code-1 reply carrying the exact success message sends the user to
 * LoginActivity after half a second and finishes this screen.
 */
package cn.com.p2m.mornstar.jtjy.activity.my.center;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.passwordchange.PassWordChangeEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordChangeActivity extends BaseActivity {

	private EditText oldPassword;

	private EditText newPassword;
	private EditText againNewPassword;
	private TextView passwordchange_submit;
    private RelativeLayout head_title_rlayout;
	@Override
	protected int getContentLayout() {
		return R.layout.passwordchange_fragment_layout;
	}

	@Override
	protected void initGui() {
		// initAction dereferences titleLeftBtn and the four views below, which are only assigned
		// here.
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("密码修改");

		passwordchange_submit = (TextView) findViewById(R.id.passwordchange_submit);

		oldPassword = (EditText) findViewById(R.id.passwordchange_edt_oldPassword);
		newPassword = (EditText) findViewById(R.id.passwordchange_edt_newPassword);
		againNewPassword = (EditText) findViewById(R.id.passwordchange_edt_againNewPassword);

		initSkin();
	}

	/**
	 * 初始化皮肤颜色
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						passwordchange_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						passwordchange_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		// Each registration builds its own PasswordChangeOnClick; the listener holds no state, so
		// all instances behave the same.
		passwordchange_submit.setOnClickListener(new PasswordChangeOnClick());
		titleLeftBtn.setOnClickListener(new PasswordChangeOnClick());

		// Clicking a field makes its cursor visible; nothing in this class hides it again.
		oldPassword.setOnClickListener(new PasswordChangeOnClick());
		newPassword.setOnClickListener(new PasswordChangeOnClick());
		againNewPassword.setOnClickListener(new PasswordChangeOnClick());

	}

	@Override
	public void initData() {

	}

	public class PasswordChangeOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.passwordchange_edt_oldPassword:
				oldPassword.setCursorVisible(true);
				break;
			case R.id.passwordchange_edt_newPassword:
				newPassword.setCursorVisible(true);
				break;
			case R.id.passwordchange_edt_againNewPassword:
				againNewPassword.setCursorVisible(true);
				break;
			case R.id.passwordchange_submit:
				// 检测输入的密码
				isCheckOk();
				break;

			default:
				break;
			}
		}
	}

	// 检测提交的密码是否正确
	private void isCheckOk() {
		// Trimming means surrounding spaces are never sent, and a field of only spaces counts as
		// empty.
		String password = oldPassword.getText().toString().trim();
		String newOnePassword = newPassword.getText().toString().trim();
		String newTwoPassword = againNewPassword.getText().toString().trim();

		// The chain stops at the first failure, so only one toast shows; an old password of "abc"
		// fails the length rule before the new fields are examined.
		if (StringTools.isEmpty(password)) {
			toastLong("请输入原始密码");
		} else if (!checkPassWord(password).equals("0")) {
			toastLong("请输入6-20位由字母或数字组成的密码");
		} else if (StringTools.isEmpty(newOnePassword)) {
			toastLong("请输入新密码");
		} else if (!checkPassWord(newOnePassword).equals("0")) {
			toastLong("请输入6-20位由字母或数字组成的密码");
		} else if (StringTools.isEmpty(newTwoPassword)) {
			toastLong("请输入新密码");
		} else if (!checkPassWord(newTwoPassword).equals("0")) {
			toastLong("请输入6-20位由字母或数字组成的密码");
		} else if (!newOnePassword.equals(newTwoPassword)) {
			toastLong("2次输入的密码不一致");
		} else {
			// At this point newTwoPassword equals newOnePassword, so either one could be sent.
			changePassWordInfo(password, newTwoPassword);
		}
	}

	/**
	 * 修改密码
	 */
	private void changePassWordInfo(String password, String newonePassWord) {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("updPassword");
		Logs.i("TAG", "修改密码URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// memberId is the stored member's objectId, read from getLoginfo() at send time.
		params.put("memberId", UserLoginInfo.getLoginfo().getMember().getObjectId());
		params.put("password", password);
		params.put("newonePassWord", newonePassWord);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<PassWordChangeEntity>(PassWordChangeEntity.class) {
			@Override
			public void onSuccess(PassWordChangeEntity result) {
				hideProgressDialog();
				// A code other than 1 only closes the dialog, with no toast. Within code 1, only
				// the exact success string redirects to login; any other message is just shown.
				if (result.getStatus().getCode() == 1) {
					if (result.getStatus().getMessage().equals("修改密码成功")) {
						toastLong(result.getStatus().getMessage() + ",请重新登录！");
						showLoading();
					} else {
						toastLong(result.getStatus().getMessage());
					}

				}
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
				toastLong(errorMsg);
			}
		});
	}

	/**
	 * 成功后跳转到登录界面
	 */
	private void showLoading() {
		// Starts LoginActivity 500 ms later and finishes this screen, so the user must sign in
		// again with the new password.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(activity, LoginActivity.class));
				finish();
			}
		}, 500);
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

	/*
	 * 0表示没有有错误 1表示：有空的 2表示：密码规则不对
	 */
	public static String checkPassWord(String passStr) {
		// isCheckOk only tests for "0", so results "1" and "2" produce the same toast.
		String resultStr = "0";
		// matches() already requires the whole string to match, so "$" adds nothing. The class
		// accepts letters, digits and underscore, 6 to 20 of them: "abc_12" gives "0", while
		// "abc12" (five chars) and "abc 123" give "2".
		Pattern p = Pattern.compile("[a-zA-Z0-9_]{6,20}$");
		Matcher m = p.matcher(passStr);
		// Besides blank input, the literal placeholder text "请输入密码" also yields "1".
		if (passStr.trim() == null || "".equals(passStr.trim()) || "请输入密码".equals(passStr.trim())) {
			resultStr = "1";
		} else if (!m.matches()) {
			resultStr = "2";
		}
		return resultStr;
	}
}
