/*
 * Shows the app's about page. initData posts a request with no parameters to the "aboutToApp"
 * business path behind a progress dialog. When the reply's status code is 1, the about record goes
 * through the handler to updateUI, which fills the content, address, phone, email and website
 * views and closes the dialog; any other code shows the server's message instead. initSkin tints
 * the header from Config.BADYSEX, and changeSkin reapplies it.
 */
package cn.com.p2m.mornstar.jtjy.fragment.set;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.AboutEntity;
import cn.com.p2m.mornstar.jtjy.entity.Opinion.AboutResult;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

/**
 * 关于金童家园
 * 
 * @ClassName: AboutFragment
 * 
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

	private TextView mAboutContentTV;

	private TextView mAboutAddressTV;

	private TextView mAboutPhoneTV;

	private TextView mAboutEmailTV;

	private TextView mAboutWebTV;

	private RelativeLayout head_title_rlayout;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 101 marks a message whose obj is the AboutResult from a successful reply; any
			// other code is ignored.
			case 101:
				updateUI((AboutResult) msg.obj);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public int getMianLayout() {
		return R.layout.about_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		mAboutContentTV = (TextView) mainView
				.findViewById(R.id.about_content_tv);
		mAboutAddressTV = (TextView) mainView.findViewById(R.id.about_address_tv);
		mAboutPhoneTV = (TextView) mainView.findViewById(R.id.about_phone_tv);
		mAboutEmailTV = (TextView) mainView.findViewById(R.id.about_email_tv);
		mAboutWebTV = (TextView) mainView.findViewById(R.id.about_url_tv);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("关于金童家园");

		initSkin();
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		showProgressDialog();
		// onFailure and the non-1 branch close the progress dialog themselves; on success, closing
		// it is left to updateUI.
		String dataUrl = AppURL.getBusinessPath("aboutToApp");
		Logs.i("TAG", "关于金童家园URL=" + dataUrl);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, null,
				new APPResponseHandler<AboutEntity>(AboutEntity.class) {

					@Override
					public void onSuccess(AboutEntity result) {
						// Only status code 1 counts as success; any other code ends with the
						// server's message as a toast.
						if (result.getStatus().getCode() == 1) {
							Message msg = new Message();
							msg.obj = result.getResult().getAbout();
							handler.sendMessage(msg);
							msg.what = 101;
						}else {
							toast(result.getStatus().getMessage());
							hideProgressDialog();
						}
						
						
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toast("没有数据!");
					}
				});
	}

	private void updateUI(AboutResult about) {
		// Each field is replaced only when its value is non-empty, so a blank value keeps the
		// layout's own text; a null record leaves all five views unchanged but still closes the
		// dialog.
		if (about != null && StringTools.isNotEmpty(about.getContent())) {
			mAboutContentTV.setText(about.getContent());
		}

		if (about != null && StringTools.isNotEmpty(about.getAddress())) {
			mAboutAddressTV.setText(about.getAddress());
		}

		if (about != null && StringTools.isNotEmpty(about.getPhone())) {
			mAboutPhoneTV.setText(about.getPhone());
		}

		if (about != null && StringTools.isNotEmpty(about.getMailbox())) {
			mAboutEmailTV.setText(about.getMailbox());
		}

		if (about != null && StringTools.isNotEmpty(about.getWebsite())) {
			mAboutWebTV.setText(about.getWebsite());
		}
		
		hideProgressDialog();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			fragmentBack();
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the change to the UI thread through the activity. A null activity skips it, and a
	 * BADYSEX value that matches neither the boy nor the girl constant leaves the header
	 * background as laid out.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);

					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	public void changeSkin() {
		initSkin();
	}
}
