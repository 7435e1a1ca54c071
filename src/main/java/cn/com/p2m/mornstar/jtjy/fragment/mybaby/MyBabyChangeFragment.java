/*
 * Shows a baby's stored profile as an editable form and posts the edits back. initData takes the
 * id from the fragment arguments. loadDate asks the searchMyBabyInfo endpoint for the profile, and
 * a reply with status code 1 goes through the handler to updateUI, which fills in the name, birth
 * date, sex and picture. The submit button runs checkInput; textSureClick then turns the sex label
 * into a code, and changeBabyInfo posts the id, name, sex and date to the changeBaby endpoint.
 * initSkin tints the title bar and the submit button from Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mybaby;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.ChangeBabyInfoResult;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyChangeEntity;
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
 * 修改孩子信息
 */
public class MyBabyChangeFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText mBabynameEt; // 宝宝姓名复用
	private RoundImageView mybabychange_babyImage; // 宝宝头像
	private TextView birthDate; // 生日
	private TextView babySex; // 性别
	private TextView suredate;
	private TextView canceldate;
	private TextView mSubmitBabyInfo; // 确定修改提交
	private RelativeLayout head_title_rlayout;


	/**
	 * Finds the shared title-bar views and this form's fields in mainView. It shows only the left
	 * title button, and it calls initSkin last because initSkin needs head_title_rlayout and
	 * mSubmitBabyInfo to be found already.
	 */
	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		mSubmitBabyInfo = (TextView) mainView.findViewById(R.id.mybabychange_text_sure);// 提交个人资料
		titleTopTitleTv.setText("我的宝宝");
		birthDate = (TextView) mainView.findViewById(R.id.mybabychange_birthDate_tv);// 生日
		babySex = (TextView) mainView.findViewById(R.id.mybabychange_babySex);// 性别
		mBabynameEt = (EditText) mainView.findViewById(R.id.mybabychange_babyName);// 宝宝姓名复用
		mybabychange_babyImage = (RoundImageView) mainView.findViewById(R.id.mybabychange_babyImage);// 宝宝头像
		
		initSkin();

	}

	
	/**
	 * Posts the tinting to the UI thread and does nothing while activity is null. Only the boy and
	 * girl values of Config.BADYSEX change the backgrounds; any other value leaves them as they
	 * are.
	 */
	private void initSkin() {
		if (activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mSubmitBabyInfo.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mSubmitBabyInfo.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mSubmitBabyInfo.setOnClickListener(this);
	}

	/**
	 * Set in initData and sent unchanged as babyId with each submit.
	 */
	private String babyId;

	/**
	 * getArguments() must not be null here. An empty or missing babyId skips the request, so the
	 * form keeps its layout defaults.
	 */
	@Override
	public void initData() {
		babyId = getArguments().getString("babyId");
		Logs.i("TAG", "babyId="+babyId);
		if (StringTools.isEmpty(babyId)) {
			return;
		}
		loadDate(babyId);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public int getMianLayout() {
		return R.layout.mybabychange_fragment_layout;
	}

	/**
	 * 响应函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			fragmentBack();// 返回
			break;
		case R.id.mybabychange_text_sure:
			textSureClick();// 确定修改
			break;
		default:
			break;

		}
	}

	/**
	 * 加载数据
	 */
	private void loadDate(String babyId) {
		// Both callbacks hide the progress dialog. Only a non-null reply whose status code is 1 is
		// handed to the handler; other codes leave the form as it is.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("searchMyBabyInfo");
		Logs.i("TAG", "登录URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("babyId", babyId);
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
		// Runs on the looper of the thread that built the fragment. A message with what 1 carries
		// the MyBabyDataResultEntity in obj, and other what values are ignored.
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
		// A null entity leaves every field untouched. Each field below is set only when its text
		// is non-empty; appending "" turns birth date and sex into text, so the same check applies
		// to them.
		if (detailEntity == null) {
			return;
		}
		if (StringTools.isNotEmpty(detailEntity.getNickname())) {
			mBabynameEt.setText(detailEntity.getNickname());
		}
		if (StringTools.isNotEmpty(detailEntity.getBirthDate() + "")) {
			String time = DateFormatUtil.getDateColl(detailEntity
					.getBirthDate());
			birthDate.setText(time);
		}

		if (StringTools.isNotEmpty(detailEntity.getSex() + "")) {
			// Sex whose text is "1" shows 男, and any other value, for example 2, shows 女;
			// textSureClick maps these labels back.
			if ((detailEntity.getSex() + "").equals("1")) {
				babySex.setText("男");
			} else {
				babySex.setText("女");
			}

		}

		if (StringTools.isNotEmpty(detailEntity.getPicturePath())) {
			ImageHelper.getSingleton(activity).load(1, detailEntity.getPicturePath(), mybabychange_babyImage, R.drawable.ic_stub,
					R.drawable.ic_error);
		}

	}

	/**
	 * 个人资料修改网络请求
	 */
	private void changeBabyInfo(String babyId, String babyName, String Sex, String babyDate) {

		// Sends the four values under the server's names, so babyDate goes as birthdate and
		// babyName as nickname. On status code 1 the server's message is shown as a toast; other
		// codes only hide the dialog.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("changeBaby");
		Logs.i("TAG", "添加宝宝URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("babyId", babyId);
		params.put("birthdate", babyDate);
		params.put("sex", Sex);
		params.put("nickname", babyName);
		
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<MyBabyChangeEntity>(MyBabyChangeEntity.class) {
					@Override
					public void onSuccess(MyBabyChangeEntity result) {
						hideProgressDialog();
						if (result.getStatus().getCode() == 1) {
							toast(result.getStatus().getMessage());
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toast("添加失败");
					}
				});
	}

	/**
	 * 确定提交件响应事件
	 */
	private void textSureClick() {
		// Stops before any request when checkInput fails.
		if (!checkInput()) {
			return;
		}
		String babyName = mBabynameEt.getText().toString().trim();
		String Sex = babySex.getText().toString().trim();
		String babyDate = birthDate.getText().toString().trim();
		// Turns the label back into the server code: 男 becomes "1" and anything else, 女 included,
		// becomes "2". The date is sent as the text on screen, in the format getDateColl produced.
		if (Sex != null) {
			if (Sex.equals("男")) {
				Sex = "1";
			} else {
				Sex = "2";
			}

		} else {
			toast("性别为空");
		}
		changeBabyInfo(babyId, babyName, Sex, babyDate);
	}

	/**
	 * 改变宝宝资料
	 */
	public void AddBabyInfo() {
		// Sends only the id and the untrimmed name, and toasts the server message whatever its
		// status code.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("changeBaby");
		Logs.i("TAG", "修改宝宝URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("babyId", babyId);
		params.put("nickname", mBabynameEt.getText().toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<ChangeBabyInfoResult>(ChangeBabyInfoResult.class) {
					@Override
					public void onSuccess(ChangeBabyInfoResult result) {
						hideProgressDialog();
						toast(result.getStatus().getMessage());
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toast("添加失败");
					}
				});
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput() {
		// Passes only when the trimmed name is non-empty, so a name made of spaces fails and shows
		// a toast.
		boolean isSubmit = true;
		String mBabyName = mBabynameEt.getText().toString().trim();
		if (StringTools.isEmpty(mBabyName)) {
			isSubmit = false;
			toast("请输入宝宝姓名");
		}
		return isSubmit;
	}

	@Override
	public void changeSkin() {
		initSkin();
	}

}
