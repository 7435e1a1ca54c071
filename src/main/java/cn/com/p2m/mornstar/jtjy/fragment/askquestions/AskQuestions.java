/*
 * Collects a question (category, title, content) from the user and posts it to the "askQuestion"
 * endpoint. On load the baby id is taken from the login info, and the category list is fetched
 * from "channelKind" into a drop-down popup. Picking a category stores its sortId in kindType,
 * which submitData passes on after checking the inputs in order and checking login. The popup's
 * open state lives in isShow. showPop, the item click and hiddlePop all keep that flag in step
 * with the arrow icon on the category label.
 */
package cn.com.p2m.mornstar.jtjy.fragment.askquestions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekKindEntity;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.listener.MyTextWatcher;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.ScreenUtils;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.SeekSpinnerPop;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 提问
 */
public class AskQuestions extends BaseFragment implements View.OnClickListener {
	private LinearLayout mainLlayout;
	private LinearLayout askquestion_fragment_qkind_llayout;
	private EditText mContetnEdt;
	private TextView mCountTv;
	private TextView mTitleTv;
	private TextView askquestion_kind_name_tv;
	private TextView askquestion_Ask_questions;
	/**
	 * Maximum character count passed to the content field's text watcher; the title field gets 20.
	 */
	private int num = 140;
	private SeekSpinnerPop spkind;
	/**
	 * True while the category popup is meant to be open; showPop flips it on each tap of the
	 * category row.
	 */
	private boolean isShow = false;
	private EditText mTitleET;
	/**
	 * sortId of the chosen category, set only by the popup item click; submitData blocks sending
	 * until the label no longer shows the placeholder.
	 */
	private int kindType;
	private String babyObjectId;
	private RelativeLayout head_title_rlayout;
	private int secWidth;
	private List<LoginResultBabyInfoEntity> list;

	@Override
	public int getMianLayout() {
		return R.layout.askquestions_fragment_layout;
	}

	@Override
	public void initView() {
		mainLlayout = (LinearLayout) mainView
				.findViewById(R.id.askquestion_fragment_main_llayout);
		askquestion_fragment_qkind_llayout = (LinearLayout) mainView
				.findViewById(R.id.askquestion_fragment_qkind_llayout);
		mContetnEdt = (EditText) mainView
				.findViewById(R.id.askquestion_fragment_contetn_edt);
		mTitleET = (EditText) mainView
				.findViewById(R.id.askquestion_fragment_title_edt);
		mCountTv = (TextView) mainView
				.findViewById(R.id.askquestion_fragment_count_tv);
		mTitleTv = (TextView) mainView
				.findViewById(R.id.askquestion_fragment_title_tv);
		askquestion_kind_name_tv = (TextView) mainView
				.findViewById(R.id.askquestion_kind_name_tv);
		askquestion_Ask_questions = (TextView) mainView
				.findViewById(R.id.askquestion_Ask_questions);
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);

		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		titleTopTitleTv.setText("提问");
		initSkin();
	}

	/**
	 * Picks header and submit-button backgrounds by Config.BADYSEX, posted to the UI thread so
	 * changeSkin may call it from elsewhere; any other value leaves the current backgrounds.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						askquestion_Ask_questions
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						askquestion_Ask_questions
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		askquestion_Ask_questions.setOnClickListener(this);
		askquestion_fragment_qkind_llayout.setOnClickListener(this);
		// Touching the form's background hides the keyboard; the touch counts as handled only when
		// the keyboard was actually hidden.
		mainLlayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return hiddlekeyboard();
			}
		});

		mContetnEdt.addTextChangedListener(new MyTextWatcher(mContetnEdt,
				mCountTv, num));
		mTitleET.addTextChangedListener(new MyTextWatcher(mTitleET, mTitleTv,
				20));
	}

	@Override
	public void initData() {
		secWidth = ScreenUtils.getScreenWidth(activity);

		list = UserLoginInfo.getInstances().getBabyInfo();
		setBabyId();
		loadKindsList();
	}

	/**
	 * Takes the objectId of the baby whose status is 1; with several such entries the last one
	 * wins, and with none babyObjectId stays null and is sent as such.
	 */
	private void setBabyId() {
		if (list != null && list.size() > 0) {
			for (LoginResultBabyInfoEntity item : list) {
				if (item.getStatus() == 1) {
					babyObjectId = String.valueOf(item.getObjectId());
				}
			}
		} else {
			return;
		}
	}

	/**
	 * 获取咨询分类列表数据
	 */
	private void loadKindsList() {

		String dataUrl = AppURL.getBusinessPath("channelKind");
		Logs.i("TAG", "获取咨询分类列表数据接口：" + dataUrl);
		// No parameters are posted; the popup is built only on status code 1 with a non-empty
		// dictionary list, so on failure or empty data spkind stays null and the category row does
		// nothing.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, null,
				new APPResponseHandler<SeekKindEntity>(SeekKindEntity.class) {

					@Override
					public void onSuccess(SeekKindEntity result) {

						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								if (result.getResult() != null
										&& result.getResult()
												.getDictionaryList() != null
										&& result.getResult()
												.getDictionaryList().size() > 0) {
									initSeekKindsList(result.getResult()
											.getDictionaryList());
								}
							}
						}

					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {

					}

				});

	}

	private void submitData() {
		String type = askquestion_kind_name_tv.getText().toString().trim();
		String content = mContetnEdt.getText().toString().trim();
		String title = mTitleET.getText().toString().trim();

		// The category label still holding its placeholder text means no category was picked.
		if (type.equals("问题类型")) {
			toast("请选择问题类型");
		} else if (StringTools.isEmpty(title)) {
			toast("请输入提问标题");
		} else if (StringTools.isEmpty(content)) {
			toast("请输入提问内容");
		} else if (content.length() < 10) {
			toast("内容不得少于10个字符");
		} else {
			if (UserLoginInfo.getInstances().isLogin()) {
				loadData(kindType, content, title);

			} else {
				// Not logged in: opens login instead, and the form keeps its contents for a later
				// tap.
				startActivity(new Intent(activity, LoginActivity.class));
			}

		}
	}

	/**
	 * 网络提交数据区域
	 */
	private void loadData(int type, String content, String title) {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("askQuestion");
		RequestParams params = new RequestParams();
		// Reads the member's objectId, so this path relies on the login check in submitData.
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		params.put("babyInfoId", babyObjectId);
		params.put("questionSort", type);
		params.put("questionContent", content);
		params.put("title", title);

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<TipEntity>(TipEntity.class) {

					@Override
					public void onSuccess(TipEntity result) {
						// The success handler hides the dialog and closes the host activity; the
						// failure handler keeps the form open and shows the server's message.
						showToast("你的问题已提交至儿研所专家", R.drawable.icon_toast_yes);
						hideProgressDialog();
						activity.finish();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						showToast(errorMsg, R.drawable.icon_toast_no);
					}
				});
	}

	private void initSeekKindsList(List<SeekListEntity> list) {
		// Popup width is three quarters of the screen, e.g. 1080 px wide gives 810 px.
		spkind = new SeekSpinnerPop(activity, (int) (secWidth * 0.75), list);

		spkind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				SeekListEntity kinds = (SeekListEntity) spkind.getListView()
						.getItemAtPosition(arg2);
				askquestion_kind_name_tv.setText(kinds.getName());
				kindType = kinds.getSortId();
				// Resets the flag so the next tap on the category row opens the popup again rather
				// than closing it.
				isShow = false;
				hiddlePop();
			}
		});

	}

	private void showPop(View v) {

		if (isShow == false) {
			isShow = true;
			// The flag flips even when spkind is null, so the next tap takes the hide branch,
			// which is also a no-op.
			showOrHidePop(v);
		} else {
			isShow = false;
			hiddlePop();
		}

	}

	private void showOrHidePop(View v) {
		if (spkind != null) {
			Drawable imageDown = getResources().getDrawable(
					R.drawable.select_nomal_up);
			// setCompoundDrawables uses the drawable's existing bounds, so they must be set first
			// or the arrow is not drawn.
			imageDown.setBounds(0, 0, imageDown.getMinimumWidth(),
					imageDown.getMinimumHeight());
			askquestion_kind_name_tv.setCompoundDrawables(null, null,
					imageDown, null);
			spkind.showAsDropDown(v);
		}
	}

	private void hiddlePop() {
		if (spkind != null) {
			Drawable imageUp = getResources().getDrawable(
					R.drawable.select_nomal_down);
			imageUp.setBounds(0, 0, imageUp.getMinimumWidth(),
					imageUp.getMinimumHeight());
			askquestion_kind_name_tv.setCompoundDrawables(null, null, imageUp,
					null);
			spkind.dismiss();
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Every click hides the keyboard before acting, so the popup or back navigation is not
		// covered by it.
		hiddlekeyboard();
		switch (v.getId()) {
		case R.id.askquestion_fragment_qkind_llayout:
			showPop(v);
			break;
		case R.id.askquestion_Ask_questions:
			submitData();
			break;
		case R.id.leftBtn:
			fragmentBack();
			break;
		}
	}

	private boolean hiddlekeyboard() {
		boolean isHidden = false;
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when no view has focus; the resulting exception is
			// caught, logged, and reported as not hidden.
			isHidden = imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			Logs.e("TAG", "隐藏键盘失败！");
		}
		return isHidden;
	}

	@Override
	public void changeSkin() {
		initSkin();
	}

}
