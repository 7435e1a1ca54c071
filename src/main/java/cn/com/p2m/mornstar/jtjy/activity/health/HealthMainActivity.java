/*
 * Shows one health question and its doctor's answer, identified by the long objectId in the
 * launching Intent. loadData posts that id to "questionInfo", keeps the result in mResult for
 * sharing, and hands it to the main-thread handler with code 3, which fills the views through
 * updateUIData. Praise and collect taps require a login and otherwise open LoginActivity.
 * collectOrAppectite then posts to "addPraise" or "addCollect"; a status code of 1 sends message
 * code 1 or 2, and the handler raises the shown count by one and swaps the icon. Icons and the
 * header background depend on Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.activity.health;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.health.info.HealthAnswerEntity;
import cn.com.p2m.mornstar.jtjy.entity.health.info.HealthAnswerResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.thirdapi.ShareUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

import java.util.Date;

/**
 * 健康主页具体的内容
 */
@SuppressLint("HandlerLeak")
public class HealthMainActivity extends BaseActivity implements BackHandledInterface, View.OnClickListener {

	/**
	 * 用户头像
	 */
	private RoundImageView userHeadImageRI;
	
	/**
	 * 医生头像
	 */
	private RoundImageView doctorHeadImageRI;
	
	/**
	 * 用户名称
	 */
	private TextView health_main_activity_layout_username_tv;
	
	/**
	 * 医生名称
	 */
	private TextView health_main_activity_layout_doctor_name_tv;
	
	/**
	 * 宝宝月龄
	 */
	private TextView health_main_activity_layout_babyinfo_tv;
	
	/**
	 * 提问时间
	 */
	private TextView health_main_activity_layout_fatiedate_tv;
	
	/**
	 * 问题内容
	 */
	private TextView health_main_activity_layout_question_tv;
	
	/**
	 * 回答内容
	 */
	private TextView health_main_activity_layout_answer_tv;
	
	
	/**
	 * 问诊分类
	 */
	private TextView health_main_activity_layout_kind_tv;
	
	
	
	/**
	 * 赞的数量
	 */
	private TextView health_main_activity_layout_appreciate_tv;
		
	/**
	 * 收藏数量
	 */
	private TextView health_main_activity_layout_collect_tv;
	
	/**
	 * 赞按钮
	 */
	private ImageView health_main_activity_layout_appreciate_iv;
	
	
	/**
	 * 收藏的UI
	 */
	private ImageView health_main_activity_layout_collect_iv;
	
	
	
	/**
	 * initSkin recolours this header by the baby's sex.
	 */
	private RelativeLayout head_title_rlayout;
	
	/**
     * Fragment当前状态是否可回退
     */
    private BaseFragment mBackHandledFragment;
    
    /**
     * 当前问题的ID
     */
    private long objectId;
    
    
    /**
     * 分享字段的实体
     */
    private HealthAnswerResultEntity mResult;
    
	@Override
	protected int getContentLayout() {
		return R.layout.health_main_activity_layout;
	}

	@Override
	protected void initGui() {
		// Both title-bar buttons are shown here, and the right icon becomes the share button
		// handled in onClick.
		titleLeftBtn = (Button) this.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) this.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) this.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		
		titleTopTitleTv.setText("回答详情");
		titleRightIv.setBackgroundResource(R.drawable.head_back_icon_share);
		
		
		userHeadImageRI = (RoundImageView) this.findViewById(R.id.health_main_activity_layout_head_iv);
		doctorHeadImageRI = (RoundImageView) this.findViewById(R.id.health_main_activity_layout_doctor_iv);
		health_main_activity_layout_username_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_username_tv);
		health_main_activity_layout_doctor_name_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_doctor_name_tv);
		health_main_activity_layout_babyinfo_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_babyinfo_tv);
		health_main_activity_layout_fatiedate_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_fatiedate_tv);
		health_main_activity_layout_question_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_question_tv);
		health_main_activity_layout_answer_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_answer_tv);
		health_main_activity_layout_appreciate_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_appreciate_tv);
		health_main_activity_layout_collect_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_collect_tv);
		health_main_activity_layout_kind_tv = (TextView) this.findViewById(R.id.health_main_activity_layout_kind_tv);
		health_main_activity_layout_appreciate_iv = (ImageView) this.findViewById(R.id.health_main_activity_layout_appreciate_iv);
		health_main_activity_layout_collect_iv = (ImageView) this.findViewById(R.id.health_main_activity_layout_collect_iv);
		head_title_rlayout = (RelativeLayout) this.findViewById(R.id.head_title_rlayout);
		// Called after head_title_rlayout is bound on the previous line, because the runnable
		// dereferences it.
		initSkin();
	}
	
	/**
	 * Only the boy and girl constants pick a header drawable; any other value keeps the layout
	 * default. Nothing happens while activity is null.
	 */
	private void initSkin() {
		if (activity != null) {		
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {					
			
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}
	
	
	/**
	 * 更新UI
	 * @param entity
	 */
	private void updateUIData(HealthAnswerResultEntity entity){
		
		//提问的头像
		if(StringTools.isNotEmpty(entity.getQuestionImg())){
			// The first argument 1 is passed unchanged to ImageHelper. ic_stub shows while loading
			// and ic_error on failure. An empty URL sets ic_error directly.
			ImageHelper.getSingleton(activity).load(1, entity.getQuestionImg(), userHeadImageRI, R.drawable.ic_stub, R.drawable.ic_error);
		}else{
			userHeadImageRI.setImageDrawable(getResources().getDrawable(R.drawable.ic_error));
		}
		
		//回答的头像
		if(StringTools.isNotEmpty(entity.getAnswerImg())){
			ImageHelper.getSingleton(activity).load(1, entity.getAnswerImg(), doctorHeadImageRI, R.drawable.ic_stub, R.drawable.ic_error);
		}else{
			doctorHeadImageRI.setImageDrawable(getResources().getDrawable(R.drawable.ic_error));
		}
		
		//设置提问的用户名称
		if(StringTools.isNotEmpty(entity.getQuestionNickName())){
			// The nickname and the other text fields below are written only when non-empty, so
			// missing values keep the layout text.
			health_main_activity_layout_username_tv.setText(entity.getQuestionNickName());
		}
		
		
		
		// The birth date is checked in string form. If parsing throws, data stays 0 and the age is
		// computed from epoch time 0. Months from birth to now go to DateUtil.getAge, and the
		// result is shown after "宝宝".
		if(StringTools.isNotEmpty(entity.getBirthDate()+"")){
			long data = 0;
			try{
				data = Long.valueOf(entity.getBirthDate());
			}catch(Exception e){
			}
			Date birthDate = new Date(data);
			Date currentDate = new Date(System.currentTimeMillis());
			int month = DateUtil.getMonths(currentDate, birthDate);
			health_main_activity_layout_babyinfo_tv.setText("宝宝"+DateUtil.getAge(month));
		}
		//设置提问的时间
		health_main_activity_layout_fatiedate_tv.setText(DateFormatUtil.getDate(entity.getQuestionDate()));

		//设置内容
		if(StringTools.isNotEmpty(entity.getQuestionContent())){
			// Question and answer content are rendered through Html.fromHtml, so markup in them
			// shows as formatted text.
			health_main_activity_layout_question_tv.setText(Html.fromHtml(entity.getQuestionContent()));
		}
		
		//设置回答人的名称
		if(StringTools.isNotEmpty(entity.getAnswerNickName())){
			health_main_activity_layout_doctor_name_tv.setText(entity.getAnswerNickName());
		}
		
		
		//设置回答
		if(StringTools.isNotEmpty(entity.getAnswer())){
			health_main_activity_layout_answer_tv.setText(Html.fromHtml(entity.getAnswer()));
		}
		

		//设置赞的数量
		health_main_activity_layout_appreciate_tv.setText(entity.getPraiseCount()+"");
		
		//设置收藏的数量
		health_main_activity_layout_collect_tv.setText(entity.getCollectCount()+"");
		
		//设置问题分类
		initTextViewData(health_main_activity_layout_kind_tv,entity.getQuestionSort());

		//是否赞过
		if(StringTools.isNotEmpty(entity.getDianzan())&&!"0".equals(entity.getDianzan())){
			//有数据 设置图片背景
			if (Config.BADYSEX == Config.BADYSEX_BOY) {
				// A non-empty dianzan value other than "0" marks the question as already praised.
				// The boy gets dianzan_three and every other sex value gets dianzan_two. When it
				// is not praised, the icon is left as laid out.
				health_main_activity_layout_appreciate_iv.setBackgroundResource(R.drawable.dianzan_three);
			} else {
				health_main_activity_layout_appreciate_iv.setBackgroundResource(R.drawable.dianzan_two);
			}
		}
		//是否收藏过
		if(StringTools.isNotEmpty(entity.getShouchang())&&!"0".equals(entity.getShouchang())){
			//有数据 设置图片背景
			if (Config.BADYSEX == Config.BADYSEX_BOY) {
				// Same rule for shouchang: when collected, the boy gets collect_down_1 and every
				// other value gets collect_up.
				health_main_activity_layout_collect_iv.setBackgroundResource(R.drawable.collect_down_1);
			} else {
				health_main_activity_layout_collect_iv.setBackgroundResource(R.drawable.collect_up);
			}
		}
		
	}
	
	@Override
	protected void initAction() {
		// Back, share, praise and collect all route through onClick on this activity.
		titleLeftBtn.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
		health_main_activity_layout_appreciate_iv.setOnClickListener(this);
		health_main_activity_layout_collect_iv.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// If the extra is missing, objectId defaults to 0. The field keeps the id for the later
		// praise and collect requests.
		objectId = getIntent().getLongExtra("objectId", 0);
		Logs.i("TAG", "HealthMainActivity=-->objectId=" + objectId);
		loadData(objectId); 

	}

	@Override
	public void onBackPressed() {
		// mBackHandledFragment is assigned in setSelectedFragment. Back is first offered to that
		// fragment, then the back stack is popped, and with an empty stack the activity finishes.
		if (mBackHandledFragment == null || !mBackHandledFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}
	
	
	
	/**
	 * 加载数据
	 */
	private void loadData(long objectId) {
		
		// The dialog shown here is hidden in both callbacks.
		showProgressDialog();
		
		final String dataUrl = AppURL.getBusinessPath("questionInfo");
		Logs.i("TAG", "回答详情接口URL=" + dataUrl);
		
		RequestParams params = new RequestParams();
	
		params.put("objectId", objectId);
		Logs.i("TAG", "objectId="+objectId);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<HealthAnswerEntity>(
				HealthAnswerEntity.class) {
			@Override
			public void onSuccess(HealthAnswerEntity result) {
				
				// mResult is stored before the message is sent, so share works as soon as the
				// response arrives. The handler skips a null result carried in msg.obj.
				mResult = result.getResult();
				Message msg = new Message();
				msg.obj = result.getResult();
				msg.what = 3;
				handler.sendMessage(msg);
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
				// On failure the server's message is shown, and the views keep their layout
				// defaults.
				toastLong(errorMsg);
			}
		});
	}

	/**
	 * Built in a field initializer, so the Handler binds to the looper of the thread that creates
	 * the activity. Code 1 means praise succeeded, 2 means collect succeeded, and 3 delivers the
	 * loaded answer; any other code is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1://赞
				upateUIAppreciate();
				break;
			case 2://收藏
				upateUICollect();
				break;
			case 3://回答
				HealthAnswerResultEntity answer = (HealthAnswerResultEntity)msg.obj;
				if(answer != null){
					updateUIData(answer);
					Logs.i("TAG", "---->"+answer.getAnswer());
				}
				break;
			}
		};
	};
	
	
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is ignored; the back-handling fragment is whatever getCurrentShowFragment
		// returns.
		mBackHandledFragment = getCurrentShowFragment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:  //返回
			this.finish();
			break;
		case R.id.rightBtn://分享
			share();
			break;
		case R.id.health_main_activity_layout_appreciate_iv://赞
			// Logged-out users are sent to the login screen instead of the request. appreciate and
			// collect check the login again before posting.
			if(UserLoginInfo.getInstances().isLogin()){
				appreciate();
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.health_main_activity_layout_collect_iv:
			if(UserLoginInfo.getInstances().isLogin()){
				collect();
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	

	
	
	/**
	 * 分享
	 */
	private void share(){
		// Before the detail has loaded, sharing does nothing.
		if (mResult == null) {
			return;
		}
		ShareUtil.initShare(activity);
		
		// The share title is "【问诊】" followed by the answer, the text is the question, and the app
		// icon is attached.
		ShareUtil.Share("【问诊】"+mResult.getAnswer(), mResult.getQuestionContent(), R.drawable.ic_launcher);
	}
	
	/**
	 * 收藏或者赞的访问接口
	 * @param type  1表示赞 2表示收藏
	 */
	private void collectOrAppectite(final int type){
	
		// The user id comes from the logged-in member, so this method assumes a login. "type" is
		// sent as 2 for both actions; the method's type argument only picks the endpoint and the
		// id key (praiseObjectId or collectObjId).
		showProgressDialog();
		String dataUrl  = "";
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		params.put("type", 2);
		
		if(type == 1){//赞
			dataUrl = AppURL.getBusinessPath("addPraise");
			params.put("praiseObjectId",objectId);
		}else
		if(type==2){//收藏 
			dataUrl = AppURL.getBusinessPath("addCollect");
			params.put("collectObjId",objectId);
		}
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class) {
			
			@Override
			public void onSuccess(TipEntity result) {
				
				// Only status code 1 triggers the local count update, but the server's message is
				// shown for every response.
				if(result.getStatus().getCode() == 1){
					Message msg = new Message();
					if(type == 1){
						msg.what = 1;
					}else
						if(type == 2){
						msg.what = 2;
					}
					handler.sendMessage(msg);
				}
			
				toastLong(result.getStatus().getMessage());
				hideProgressDialog();
			}
			
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
				toastLong(errorMsg);
			}
		});
	}
	
	/**
	 * 更新UI 收藏
	 */
	private void upateUICollect(){
		//增加
		int count = Integer.valueOf(health_main_activity_layout_collect_tv.getText().toString().trim());
		// The count shown on screen is parsed back and incremented locally instead of being
		// fetched again. For example, "12" becomes "13". This depends on updateUIData having
		// written a plain integer.
		health_main_activity_layout_collect_tv.setText((count+1)+"");
		 // Unlike updateUIData, the girl case is explicit here, so another sex value raises the
		 // count without changing the icon.
		 if (Config.BADYSEX == Config.BADYSEX_BOY) {
			health_main_activity_layout_collect_iv.setBackgroundResource(R.drawable.collect_down_1);
		 } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			 health_main_activity_layout_collect_iv.setBackgroundResource(R.drawable.collect_up);
		 }
		
	}
	
	/**
	 * 更新UI 赞
	 */
	private void upateUIAppreciate(){
		//增加
		int count = Integer.valueOf(health_main_activity_layout_appreciate_tv.getText().toString().trim());
		// Same local increment for praise: a shown "4" becomes "5", and the icon is swapped only
		// for the boy or girl values.
		health_main_activity_layout_appreciate_tv.setText((count+1)+"");
		 if (Config.BADYSEX == Config.BADYSEX_BOY) {
			health_main_activity_layout_appreciate_iv.setBackgroundResource(R.drawable.dianzan_three);
		 } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			 health_main_activity_layout_appreciate_iv.setBackgroundResource(R.drawable.dianzan_two);
		 }
	}
	
	
	/**
	 * 收藏
	 */
	private void collect(){
		
		// A login is required for collecting; without one, the login screen opens instead.
		if(checkLogin()){
			collectOrAppectite(2);
		}else {
			Intent intent = new Intent(activity,LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 赞
	 */
	private void appreciate(){
		// Praise follows the same login rule, then sends request type 1.
		if(checkLogin()){
			collectOrAppectite(1);
		}else {
			Intent intent = new Intent(activity,LoginActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * 是否登录
	 * @return
	 */
	private boolean checkLogin(){
		// Login state comes from the UserLoginInfo singleton, so it reflects logins completed on
		// other screens.
		return UserLoginInfo.getInstances().isLogin();
	}
	
	/**
	 * 初始化分类数据
	 */
	private void initTextViewData(TextView tv,int kind){
		// With a null or empty menu list, the tag view keeps its layout text and background.
		if(MyApplication.getMenuList() == null||MyApplication.getMenuList().size() <= 0){
			return;
		}
		Logs.i("TAG", "=====>"+kind);
		// kind - 1 is clamped to 0..7 to index Config.colors. For example, kind 3 gives colors[2],
		// kind 0 gives colors[0], and kind 12 gives colors[7].
		int desc = kind - 1;
		if(desc<0){
			desc = 0;
		}
		if(desc >= 8)
		{
			desc = 7;
		}
		// If no entry's dictionary_id equals kind, the first entry's name is shown and bgColor
		// stays 0, which makes setBackgroundResource remove the background.
		String txtName = ((MenuDictionarieListEntity) MyApplication.getMenuList().get(0)).getName();
		int bgColor  = 0;
		for(int i = 0,size= MyApplication.getMenuList().size();i<size;i++){
			if(kind == ((MenuDictionarieListEntity) MyApplication.getMenuList().get(i)).getDictionary_id()){
				txtName = ((MenuDictionarieListEntity) MyApplication.getMenuList().get(i)).getName();
				bgColor = Config.colors[desc];
				break;
			}
		}
		
		tv.setText(txtName);
		tv.setBackgroundResource(bgColor);
		
	}
	/**
	 * Re-applies the header background when the skin changes.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}
	
	
	@Override
	public void onDestroy() {
		// Dropping the answer reference makes any later share call return early.
		mResult = null;
		super.onDestroy();
	}
}
