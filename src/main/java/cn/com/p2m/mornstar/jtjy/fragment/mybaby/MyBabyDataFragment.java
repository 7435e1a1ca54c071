/*
 * Shows one baby's stored profile read-only and opens the edit screen for it. initData takes
 * objectId from the fragment arguments, and loadDate posts it as babyId to the searchMyBabyInfo
 * endpoint. A reply with status code 1 goes through the handler to updateUI, which fills in the
 * name, birth date, sex and picture. The edit text starts MyBabyChangeActivity with the same id,
 * and any activity result reloads the profile after a short delay. initSkin tints the title bar
 * and the edit button from Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mybaby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.MyBabyChangeActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyDataEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyDataResultEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

/**
 * 我的宝宝资料
 */
public class MyBabyDataFragment extends BaseFragment implements View.OnClickListener {
	private RoundImageView baby_image; // 宝宝头像复用
	private TextView baby_userName;// 宝宝姓名
	private TextView mybabydata_birthDay_tv;
	private TextView mybabydata_sex_tv;
	private TextView mybaby_text_change;
	private RelativeLayout head_title_rlayout;

	/**
	 * Finds every view before calling initSkin, which tints head_title_rlayout and
	 * mybaby_text_change.
	 */
	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		titleTopTitleTv.setText("我的宝宝");
		mybaby_text_change = (TextView) mainView.findViewById(R.id.mybabydata_change_tv);// 编辑
		baby_userName = (TextView) mainView.findViewById(R.id.mybabydata_userName_tv);// 宝宝姓名
		baby_image = (RoundImageView) mainView.findViewById(R.id.mybabydata_babyImage_iv);// 宝宝头像复用
		mybabydata_birthDay_tv = (TextView) mainView.findViewById(R.id.mybabydata_birthDay_tv);// 生日
		mybabydata_sex_tv = (TextView) mainView.findViewById(R.id.mybabydata_sex_tv);// 性别
		
		initSkin();
	}

	
	/**
	 * Runs on the UI thread only when activity is set; only the boy and girl settings change the
	 * backgrounds.
	 */
	private void initSkin() {
		if (activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mybaby_text_change.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mybaby_text_change.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	/**
	 * Uses the views found in initView, so it has to run after initView.
	 */
	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mybaby_text_change.setOnClickListener(this);

	}

	private String objectId;

	@Override
	public void initData() {
		// An empty or missing objectId skips the load, and the screen keeps its layout defaults.
		objectId = getArguments().getString("objectId");
		Logs.i("TAG", "objectId="+objectId);
		if (StringTools.isEmpty(objectId)) {
			return;
		}
		loadDate(objectId);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public int getMianLayout() {
		return R.layout.mybabydata_fragment_layout;
	}

	/**
	 * 加载数据
	 */
	private void loadDate(String objectId) {
		// Both callbacks hide the progress dialog; only a non-null reply with status code 1 is
		// handed to the handler.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("searchMyBabyInfo");
		Logs.i("TAG", "登录URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("babyId", objectId);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<MyBabyDataEntity>(MyBabyDataEntity.class) {
					@Override
					public void onSuccess(MyBabyDataEntity result) {
						hideProgressDialog();
						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								Message msg = new Message();
								msg.obj = result.getResult();
								handler.sendMessage(msg);
								msg.what = 1;
								hideProgressDialog();
							}

						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {

						hideProgressDialog();

					}
				});

	}

	/**
	 * 处理加载结果，更新界面
	 */
	private Handler handler = new Handler() {
		// Calls updateUI on the looper the handler was built on, for what 1 with the result entity
		// in obj.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateUI((MyBabyDataResultEntity) msg.obj);

				break;
			}
		};
	};

	/**
	 * 更新UI
	 */
	private void updateUI(MyBabyDataResultEntity detailEntity) {
		// A null entity leaves the screen unchanged; otherwise each field is set only when its
		// text is non-empty.
		if (detailEntity == null) {
			return;
		}

		if (StringTools.isNotEmpty(detailEntity.getNickname())) {
			baby_userName.setText(detailEntity.getNickname());
		}
		if (StringTools.isNotEmpty(detailEntity.getBirthDate() + "")) {
			String time = DateFormatUtil.getDateColl(detailEntity
					.getBirthDate());
			mybabydata_birthDay_tv.setText(time);
		}

		if (StringTools.isNotEmpty(detailEntity.getSex() + "")) {
			// Sex text "1" shows 男 and any other value shows 女.
			if ((detailEntity.getSex() + "").equals("1")) {
				mybabydata_sex_tv.setText("男");
			} else {
				mybabydata_sex_tv.setText("女");
			}

		}
		if (StringTools.isNotEmpty(detailEntity.getPicturePath())) {

			ImageHelper.getSingleton(activity).load(1, detailEntity.getPicturePath(), baby_image, R.drawable.ic_stub,
					R.drawable.ic_error);

		}

	}

	/**
	 * 响应函数
	 */
	@Override
	public void onClick(View v) {

		// Back goes to fragmentBack; the edit text opens the edit screen for the current objectId.
		switch (v.getId()) {
		case R.id.leftBtn:
			fragmentBack();// 返回
			break;
		case R.id.mybabydata_change_tv:
			changeBaby(objectId);// 编辑宝宝信息
			break;

		default:
			break;
		}
	}

	/**
	 * 改变宝宝资料
	 */
	private void changeBaby(String babyId) {
		// Passes objectId under the extra key babyId. Request code 1001 is not checked when the
		// result comes back.
		Intent intent = new Intent(activity, MyBabyChangeActivity.class);
		intent.putExtra("babyId", babyId);
		startActivityForResult(intent, 1001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->" + requestCode);
		// Reloads after 500 ms for every request and result code, a cancelled edit included, so
		// that any saved change shows up. This Handler uses the looper of the thread that delivers
		// the result.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDate(objectId);
			}
		}, 500);
	}

	@Override
	public void changeSkin() {
		initSkin();
	}

	

}
