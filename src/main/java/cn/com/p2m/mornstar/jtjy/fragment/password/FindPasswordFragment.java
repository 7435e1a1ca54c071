/*
 * Runs password recovery: the user enters a phone number, an SMS code and a new password twice.
 * One click listener sends both the get-code and the submit buttons into checkPhone(), and the
 * isCheck flag picks which validation chain runs. The get-code path checks the phone and posts it
 * to the "sendCode" endpoint. On success, a 60-second TimeCount greys and disables that button and
 * shows the seconds left, then restores it. The submit path checks every field and posts phone,
 * code and password to "findPass", returning to the previous fragment on success. Both requests
 * show a progress dialog that either callback hides, and onDestroy cancels the timer.
 */
package cn.com.p2m.mornstar.jtjy.fragment.password;

import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.register.RegisterEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordFragment extends BaseFragment {
    
    private RelativeLayout mHeadTitleLayout;
    private EditText mPhoneNumET,mMessageCodeET,mPasswordET,mPasswordsET;
    private TextView mSendCodeET,mSubmitMsgET;
    /**
     * Created in initData; only a successful sendCode response starts it, and onDestroy cancels
     * it.
     */
    private TimeCount time;
    @Override
    public int getMianLayout() {
        return R.layout.findpassword_fragment_layout;
    }

    @Override
    public void initView() {
    	mHeadTitleLayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        titleTopTitleTv.setText("找回密码");
        mSubmitMsgET = (TextView) mainView.findViewById(R.id.findpassword_submit);
        mSendCodeET = (TextView) mainView.findViewById(R.id.findpassword_getCord);
        mPhoneNumET = (EditText) mainView.findViewById(R.id.findpassword_edt_phone);
        mMessageCodeET = (EditText) mainView.findViewById(R.id.findpassword_edt_returnNum);
        mPasswordET = (EditText) mainView.findViewById(R.id.findpassword_edt_setPassword);
        mPasswordsET = (EditText) mainView.findViewById(R.id.findpassword_edt_surePassword);
        initSkin();
    }
    private void initSkin() {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Config.BADYSEX==Config.BADYSEX_BOY) {
                    	mHeadTitleLayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
                    	mSubmitMsgET.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                    	// The send-code button gets the skin color too, which is what lets the
                    	// timer's onFinish undo the grey it applies during the countdown.
                    	mSendCodeET.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                    }else  if (Config.BADYSEX==Config.BADYSEX_GIRL) {
                    	mHeadTitleLayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
                    	mSubmitMsgET.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                    	mSendCodeET.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                    }
                }
            });
        }
    }

    @Override
    public void initAction() {
        // Three separate listener instances are harmless because the listener keeps no state of
        // its own; it only writes the outer isCheck field.
        mSubmitMsgET.setOnClickListener(new FindPasswordOnClick());
        mSendCodeET.setOnClickListener(new FindPasswordOnClick());
        titleLeftBtn.setOnClickListener(new FindPasswordOnClick());
    }


    @Override
    public void initData() {
        // 60000 ms total with a 1000 ms interval, so the button stays locked for about a minute
        // with one label update per second.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    
    /**
     * Set by the click just before checkPhone() runs: true selects the send-code checks, false
     * selects the full password-reset checks.
     */
    private boolean isCheck = false;
    public class FindPasswordOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.findpassword_getCord://获取验证码
			    isCheck = true;
			    checkPhone();
				break;
			case R.id.findpassword_submit://确认修改
			    isCheck = false;
			    checkPhone();
				break;
			case R.id.leftBtn:
			    fragmentBack();
			    break;
			}
		}

    	
    }
    
    /**
     * 请求短信验证码
     * @param mPhoneNum
     */
    private void sendCode(String mPhoneNum) {
        showProgressDialog();
        String dataUrl = AppURL.getBusinessPath("sendCode");
        Logs.i("TAG",  "发送验证码URL=" + dataUrl );
        RequestParams params = new RequestParams();
        params.put("phone", mPhoneNum);
        // Every code request sends web as the fixed string "1" alongside the phone number.
        params.put("web", "1");
        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
                new APPResponseHandler<RegisterEntity>(RegisterEntity.class) {
                    @Override
                    public void onSuccess(RegisterEntity result) {
                        hideProgressDialog();
                        showToast(result.getStatus().getMessage(), R.drawable.icon_toast_yes);
                        // The countdown starts only after the server reports success, so a failed
                        // request leaves the button usable for an immediate retry.
                        time.start();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        hideProgressDialog();
                        showToast(errorMsg, R.drawable.icon_toast_no);
                    }
                });
    }
    
    /**
     * 检查用户输入的手机号码
     */
    private void checkPhone(){
        // All four fields are read and trimmed on both paths, although the send-code branch only
        // uses the phone number.
        String mPhoneNum = mPhoneNumET.getText().toString().trim();
    	String mPassword = mPasswordET.getText().toString().trim();
    	String mPasswordtwo = mPasswordsET.getText().toString().trim();
    	String mCode = mMessageCodeET.getText().toString().trim();
    	if(isCheck){//短信验证码
    	    if (StringTools.isEmpty(mPhoneNum)) {
                toast("请输入手机号！");
            }else if(!checkPhone(mPhoneNum).equals("0")){
                toast("手机号码格式不对");
            }else{
                sendCode(mPhoneNum);
            }
    	}else{//修改
    	    if (StringTools.isEmpty(mPhoneNum)) {
                toast("请输入手机号！");
            }else if(!checkPhone(mPhoneNum).equals("0")){
                toast("手机号码格式不对");
            }else if (StringTools.isEmpty(mCode)) {
                toast("请输入验证码！");
            }else if (StringTools.isEmpty(mPassword)) {
                toast("请输入新密码！");
            }else if (StringTools.isEmpty(mPasswordtwo)) {
                toast("请输入确认密码！");
            }else if (!mPassword.equals(mPasswordtwo)) {
                toast("新密码和确认密码不一致，请重新输入");
            }else if(!checkPassWord(mPassword).equals("0")){
                toast("请输入6-20位由字母或数字组成的密码");
            }else if(!checkPassWord(mPasswordtwo).equals("0")){
                toast("请输入6-20位由字母或数字组成的密码");
            }else{
                // Sends the confirmation entry as the new password; at this point it equals the
                // first entry.
                getRegister(mPhoneNum, mCode, mPasswordtwo);
            }
    	}
    }
    
    /**
     * Posts phone, new password and verification code to the "findPass" endpoint; success shows
     * the server's message and leaves this screen, failure shows the error and stays.
     */
    private void getRegister(String mPhoneNum,String mCode,String mPasswordtwo){
    	showProgressDialog();
    	String dataUrl = AppURL.getBusinessPath("findPass");
        Logs.i("TAG",  "找回密码URL=" + dataUrl );
        RequestParams params = new RequestParams();
        params.put("phone", mPhoneNum);
        params.put("password", mPasswordtwo);
        params.put("verificationCode",mCode);
        
        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
                new APPResponseHandler<RegisterEntity>(RegisterEntity.class) {
                    @Override
                    public void onSuccess(RegisterEntity result) {
                        hideProgressDialog();
                        showToast(result.getStatus().getMessage(), R.drawable.icon_toast_yes);
                        fragmentBack();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        hideProgressDialog();
                        showToast(errorMsg, R.drawable.icon_toast_no);
                    }
                });
    }
    
 // 验证手机格式
    public static String checkPhone(String phoneStr) {
        // Returns "0" for valid, "1" for blank or the placeholder text, "2" for a pattern
        // mismatch. The pattern allows an optional 0, 86 or 17951 prefix, then an 11-digit number
        // starting with one of the listed carrier prefixes. Example: "13812345678" and
        // "8613812345678" give "0", and "12812345678" gives "2".
        String resultStr = "0";
        Pattern p = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
        Matcher m = p.matcher(phoneStr);
        if (phoneStr.trim() == null || "".equals(phoneStr.trim()) || "请输入手机号".equals(phoneStr.trim())) {
            resultStr = "1";// 空
        } else if (!m.matches()) {
            resultStr = "2";// 格式
        }
        return resultStr;
    }

    // 验证密码是否规范
    public static String checkPassWord(String passStr) {
        String resultStr = "0";
        // matches() must cover the whole input, so this accepts only 6 to 20 letters, digits or
        // underscores. Example: "abc12" (5 characters) gives "2", and "abc_123" gives "0".
        Pattern p = Pattern.compile("[a-zA-Z0-9_]{6,20}$");
        Matcher m = p.matcher(passStr);
        if (passStr.trim() == null || "".equals(passStr.trim()) || "请输入密码".equals(passStr.trim())) {
            resultStr = "1";// 空
        } else if (!m.matches()) {
            resultStr = "2";// 格式
        }
        return resultStr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initData ran; cancelling stops ticks
        // from touching the send-code button after the view is gone.
        if (time != null) {
            time.cancel();
        }
    }
    
    /**
     * Updates mSendCodeET from its callbacks, so it reads this fragment's views directly rather
     * than receiving them.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mSendCodeET.setText("重新获取验证码");
            mSendCodeET.setClickable(true);
            // Replaces the grey countdown background with the skin color again; if BADYSEX matches
            // neither constant, the grey stays.
            initSkin();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds by integer division: 45300 ms left displays as "(45s)重新发送".
            mSendCodeET.setClickable(false);
            mSendCodeET.setBackgroundResource(R.drawable.register_bg_sendtv_gray);
            mSendCodeET.setText("(" + millisUntilFinished / 1000 + "s)重新发送");
        }
    }

    @Override
    public void changeSkin() {
        initSkin();
    }
}
