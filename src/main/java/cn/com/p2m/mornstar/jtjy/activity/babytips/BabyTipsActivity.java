/*
 * Shows one daily parenting tip fetched by id from the babytips business endpoint, and lets the
 * user post a count increment for it. The id comes from the intent extra "id" (at launch or in a
 * new intent), or else from the shared-preference key "babyTipsId". It is posted through
 * APPRestClient, and a successful response is stored in mResult and passed through the Handler to
 * updateUI. Submitting posts to babytipscount; on success the id is saved as "secondId", and
 * updateUI greys out the button while the stored babyTipsId equals that secondId. Back or the left
 * title button finishes the activity and binds IsBackService, and onDestroy releases that binding.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytips;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytips.BabyTipsEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytips.BabyTipsResult;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

/**
 * @see 每日育儿小贴士
 */
public class BabyTipsActivity extends BaseActivity implements View.OnClickListener {
	public static BabyTipsActivity initActivity;
	private TextView mBabytips_submit_tv,mBabytips_count_tv;//提交按钮,点击总数量
	private TextView mBabytips_titleTV,mBabytips_tipsTV,mBabytips_ContentTV;
	private ScrollView mScroll_VIew;
	private RelativeLayout mBabyTipTV,head_title_rlayout;
	private String tipsId;
	private String secondId;
	/**
	 * Last tip result from a successful load; addCount reads its count to show the incremented
	 * number without reloading.
	 */
	private BabyTipsResult mResult;
	/**
	 * Set once bindService succeeds; the OR below keeps it true if a later bind returns false, so
	 * onDestroy still unbinds.
	 */
	private boolean mBound;

	@Override
	protected int getContentLayout() {
		return R.layout.babytips_fragment_layout;
	}

	@Override
	protected void initGui() { 
		// The static field points to the most recently built instance until it is destroyed.
		initActivity = this;
		titleLeftBtn  = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv  = (ImageView) findViewById(R.id.rightBtn);
			
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("每日育儿小贴士");

		head_title_rlayout = (RelativeLayout)findViewById(R.id.head_title_rlayout);
		mBabytips_submit_tv= (TextView) findViewById(R.id.babytips_submit_tv);
		mBabytips_count_tv = (TextView) findViewById(R.id.register_nub_tv);
		mBabytips_titleTV = (TextView) findViewById(R.id.babytips_title_tv);
		mBabytips_tipsTV = (TextView) findViewById(R.id.babytips_tip_tv);
		mBabytips_ContentTV = (TextView) findViewById(R.id.babytips_content_tv);
		mScroll_VIew = (ScrollView) findViewById(R.id.scoll_babytips);
		mBabyTipTV = (RelativeLayout) findViewById(R.id.babytips_tips_tv);
		changeSkin();
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mBabytips_submit_tv.setOnClickListener(this);
	}

	/**
	 * 用于刷新数据
	 */
	@Override
	protected void initData() {
		// An explicit id takes priority and is persisted, so a later launch without the extra
		// reopens the same tip.
		tipsId = activity.getIntent().getStringExtra("id");
		if(tipsId!=null){
			SharedPreferenceUtil.setInfoToShared("babyTipsId", tipsId);
			mScroll_VIew.setVisibility(View.VISIBLE);
			mBabyTipTV.setVisibility(View.GONE);
		}else{
			tipsId = SharedPreferenceUtil.getInfoFromShared("babyTipsId");
			// With no id from either source, the placeholder layout replaces the scroll view;
			// loadDate below is still called, with a null tipsId.
			if(tipsId==null){
				mScroll_VIew.setVisibility(View.GONE);
				mBabyTipTV.setVisibility(View.VISIBLE);
			}
		}
		loadDate(tipsId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Resolves the id the same way as initData and shows the content when an id arrives.
		tipsId = intent.getStringExtra("id");
		if(tipsId!=null){
			SharedPreferenceUtil.setInfoToShared("babyTipsId", tipsId);
			mScroll_VIew.setVisibility(View.VISIBLE);
			mBabyTipTV.setVisibility(View.GONE);
		}else{
			// Unlike initData, a missing stored id here leaves the views' visibility as it was.
			tipsId = SharedPreferenceUtil.getInfoFromShared("babyTipsId");
		}
		loadDate(tipsId);
	}

	/**
	 * Posts the id as tipsId; only a response whose status code is 1 reaches updateUI, and any
	 * other code or a failure just closes the progress dialog.
	 */
	private void loadDate(String id){
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("babytips");
		RequestParams params = new RequestParams();
		params.put("tipsId", id);
		Logs.i("TAG", "育儿小贴士接口："+dataUrl+params);
		//声明Http请求客户端对象
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<BabyTipsEntity>(BabyTipsEntity.class) {	
					@Override
					public void onSuccess(BabyTipsEntity result) {
						hideProgressDialog();
						if(result!=null){
							if (result.getStatus().getCode() == 1) {
								mResult=result.getResult();
								Message msg = new Message();
								msg.obj = result.getResult();
								handler.sendMessage(msg);
								msg.what = 1;
								hideProgressDialog();
							}
						}
					}
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
					}
				});
	}

	/**
	 * Created on the main thread with no Looper argument, so handleMessage and updateUI run on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				BabyTipsResult detailEntity = (BabyTipsResult) msg.obj;
				updateUI(detailEntity);
				break;

			default:
				break;
			}
		};
	};

	private void updateUI(BabyTipsResult detailEntity) {
		showProgressDialog();
		if (detailEntity != null) {
			// Both ids are re-read from preferences: if the shown tip is the one last counted, the
			// submit button is made unclickable and grey; otherwise changeSkin restores the themed
			// background.
			tipsId=SharedPreferenceUtil.getInfoFromShared("babyTipsId");
			secondId=SharedPreferenceUtil.getInfoFromShared("secondId");
			if (tipsId.equals(secondId)) {
				mBabytips_submit_tv.setClickable(false);
				mBabytips_submit_tv.setBackgroundResource(R.drawable.register_bg_sendtv_gray);
			} else {
				mBabytips_submit_tv.setClickable(true);
				changeSkin();
			}
			if (StringTools.isNotEmpty(detailEntity.getIssue())) {
				mBabytips_titleTV.setText(detailEntity.getIssue());
			}
			//来源
			if (StringTools.isNotEmpty(detailEntity.getDerivation())) {
				mBabytips_tipsTV.setText("来自：《"+detailEntity.getDerivation()+"》");
			}
			//正文
			if (StringTools.isNotEmpty(detailEntity.getContent())) {
				mBabytips_ContentTV.setText(Html.fromHtml(detailEntity.getContent()));
			}
			//点击数
			if (StringTools.isNotEmpty(detailEntity.getCount() + "")) {
				mBabytips_count_tv.setText(String.valueOf(detailEntity.getCount()));
			}
			hideProgressDialog();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isLungcherApp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			isLungcherApp();
			break;
		case R.id.babytips_submit_tv:
			addCount(tipsId);
			break;
		default:
			break;
		}
	}
	
	/**
	 * On success the tip id is saved as secondId, which disables the button here and in later
	 * updateUI calls for this tip, and the shown count becomes mResult's count plus one (e.g. 41
	 * shows as 42) without a reload.
	 */
	private void addCount(String TipsId){
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("babytipscount");
		RequestParams params = new RequestParams();
		params.put("tipsId", tipsId);
		Logs.i("TAG", "育儿小贴士点击接口："+dataUrl+params);
		//声明Http请求客户端对象
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<TipEntity>(TipEntity.class) {	
					@Override
					public void onSuccess(TipEntity entity) {
						hideProgressDialog();
						 secondId =tipsId;
						 SharedPreferenceUtil.setInfoToShared("secondId", secondId);
						 showToast(entity.getStatus().getMessage(), R.drawable.icon_toast_yes);
						 mBabytips_submit_tv.setClickable(false);//禁用点击事件
						 mBabytips_submit_tv.setBackgroundResource(R.drawable.register_bg_sendtv_gray);
						 if (mResult != null) {
							 mBabytips_count_tv.setText(String.valueOf(mResult.getCount()+1));
						 }
					}
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
					}
				});
	}
	
	@Override
	public void changeSkin() {
		// Picks header and button backgrounds from Config.BADYSEX; any value other than the boy or
		// girl constant leaves the backgrounds unchanged.
		if (activity != null) {
			// Posting through runOnUiThread lets this be called from any thread.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(Config.BADYSEX==Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mBabytips_submit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					}else if(Config.BADYSEX==Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mBabytips_submit_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		
		}
	}
	
	/*
	 * 返回服务
	 */
	public void isLungcherApp(){
		// Finishes, then binds IsBackService by its action name; conn's callbacks are empty, so
		// the binding only creates and holds the service until onDestroy unbinds it.
		finish();
		Intent mIntent = new Intent("cn.com.p2m.mornstar.jtjy.service.IsBackService");
		// Setting the package turns the action intent into an explicit one inside this app, which
		// bindService requires on newer Android versions.
		mIntent.setPackage(getPackageName());
		mBound = bindService(mIntent, conn, Context.BIND_AUTO_CREATE) || mBound;// 绑定IsBackService
	}
	
	ServiceConnection conn = new ServiceConnection() {// 服务连接事件

		@Override
		public void onServiceDisconnected(ComponentName name) {// 当意外退出或断开连接时调用该方法
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}
	};
	
	/**
	 * Starts another app's launcher activity by package name; any exception, such as from a
	 * package with no launch intent, is caught and printed to stderr.
	 */
	public void checkLungchAPP(String packageName){
		try {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			startActivity(intent);
		} catch (Exception e) {
			System.err.println("启动失败" + e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (initActivity == this) {
			initActivity = null;
		}
		// Releases the binding made to conn in isLungcherApp, if one was made.
		if (mBound) {
			unbindService(conn);
			mBound = false;
		}
	}

}
