/*
 * Builds a discovery screen with five entries. Three images and two layouts open activities on
 * click, and five checkbox images each get an ImageCheckBoxListener carrying an index from 1 to 5
 * and the MainOneFragment reference. Which checkboxes show ticked comes from MyApplication's
 * discover list, keyed by those same indexes. For a logged-in user, loadNetMenuData first merges
 * the server's configured indexes into that list and then redraws. The skin follows
 * Config.BADYSEX: initSkin (also reached through changeSkin) swaps the header and checkbox
 * drawables on the UI thread, then reapplies the ticks.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.BabyTiebaActivity;
import cn.com.p2m.mornstar.jtjy.activity.babytips.BabyTipsActivity;
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.BabyVideoActivity;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.vaccinetime.VaccineTimeActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.main.four.ConfigMenuEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.listener.ImageCheckBoxListener;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Set;

public class MainFourFragment extends BaseFragment implements View.OnClickListener{
	private ImageView imageOne;
	private ImageView ImageTwo;
	private ImageView imageThree;
	private RelativeLayout main_four_itemImageFour;
	private RelativeLayout main_four_itemImageFive;
	/**
	 * Handed to every ImageCheckBoxListener when initAction builds them, so it must be set before
	 * then or the listeners receive null.
	 */
	private MainOneFragment mainOneFragment;
	private ImageView vaccinumTimeCB;
	private ImageView babyTipCB;
	private ImageView growupTimeCB;
	/**
	 * Each listener's index matches a discover-list key, and initDefaultMenu uses that key to pick
	 * which listener to mark checked.
	 */
	private ImageCheckBoxListener listener1;
	private ImageCheckBoxListener listener2;
	private ImageCheckBoxListener listener3;
	private ImageCheckBoxListener listener4;
	private ImageCheckBoxListener listener5;
	private ImageView main_four_check;//宝宝贴吧
	private ImageView main_five_check;//宝宝视频
	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.main_four_fragment_layout;
	}

	/**
	 * Call this before initAction runs, because the listeners capture the field's value when they
	 * are constructed.
	 */
	public void setMainOneFragment(MainOneFragment mainOneFragment){
		this.mainOneFragment = mainOneFragment;
	}

	
	@Override
	public void initView() {// 注意在initview中初始化所有控件的btn
		// The title widgets are fields that are not declared here. Hiding both side buttons leaves
		// only the title text visible.
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv=(ImageView)mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.GONE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("发现");
		imageOne = (ImageView) mainView.findViewById(R.id.main_four_itemImageOne);
		ImageTwo = (ImageView) mainView.findViewById(R.id.main_four_itemImageTwo);
		imageThree = (ImageView) mainView.findViewById(R.id.main_four_itemImageThree);
		vaccinumTimeCB = (ImageView)mainView.findViewById(R.id.main_four_itemCheckOne);
		babyTipCB = (ImageView) mainView.findViewById(R.id.main_four_itemCheckTwo);
		growupTimeCB = (ImageView) mainView.findViewById(R.id.main_four_itemCheckThree);
		main_four_itemImageFour= (RelativeLayout) mainView.findViewById(R.id.main_four_itemImageFour);
		main_four_itemImageFive= (RelativeLayout) mainView.findViewById(R.id.main_four_itemImageFive);
		main_four_check= (ImageView) mainView.findViewById(R.id.main_four_check);
		main_five_check= (ImageView) mainView.findViewById(R.id.main_five_check);
		head_title_rlayout= (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		
		// Runs last, after every widget has been looked up, because initSkin touches the header
		// and all five checkboxes.
		initSkin(); 
	}
	
	private void initSkin(){
		// With no activity attached nothing is posted, so neither the skin nor the ticks are
		// applied.
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// If BADYSEX matches neither constant, the layout's own drawables stay in
					// place, but initDefaultMenu still runs below.
					if(Config.BADYSEX==Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						main_four_check.setImageResource(R.drawable.main_four_checkbox_bg_selector);
						main_five_check.setImageResource(R.drawable.main_four_checkbox_bg_selector);
						vaccinumTimeCB.setImageResource(R.drawable.main_four_checkbox_bg_selector);
						babyTipCB.setImageResource(R.drawable.main_four_checkbox_bg_selector);
						growupTimeCB.setImageResource(R.drawable.main_four_checkbox_bg_selector);
					}else if(Config.BADYSEX==Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						main_four_check.setImageResource(R.drawable.main_four_checkbox_bg_selector_2);
						main_five_check.setImageResource(R.drawable.main_four_checkbox_bg_selector_2);
						vaccinumTimeCB.setImageResource(R.drawable.main_four_checkbox_bg_selector_2);
						babyTipCB.setImageResource(R.drawable.main_four_checkbox_bg_selector_2);
						growupTimeCB.setImageResource(R.drawable.main_four_checkbox_bg_selector_2);
					}
					// The sections held in the discover list show ticked again, in the new skin.
					initDefaultMenu();
				}
			});
		}
	}
	
	@Override
	public void initAction() {
		imageOne.setOnClickListener(this);
		ImageTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		main_four_itemImageFour.setOnClickListener(this);
		main_four_itemImageFive.setOnClickListener(this);
		
		// The pairing is crossed: index 1 goes to the video checkbox (main_five_check) and index 2
		// to the forum checkbox (main_four_check).
		listener1 = new ImageCheckBoxListener(activity, main_five_check, 1, mainOneFragment);
		listener2 = new ImageCheckBoxListener(activity, main_four_check, 2, mainOneFragment);
		listener3 = new ImageCheckBoxListener(activity, vaccinumTimeCB, 3, mainOneFragment);
		listener4 = new ImageCheckBoxListener(activity, babyTipCB, 4, mainOneFragment);
		listener5 = new ImageCheckBoxListener(activity, growupTimeCB, 5, mainOneFragment);
		
		main_five_check.setOnClickListener(listener1);
		main_four_check.setOnClickListener(listener2);
		vaccinumTimeCB.setOnClickListener(listener3);
		babyTipCB.setOnClickListener(listener4);
		growupTimeCB.setOnClickListener(listener5);
		// Reapplies the ticks now that listener1 to listener5 exist, so setChecked reaches them.
		initDefaultMenu();
	}
	
	@Override
	public void initData() {
		// Logged-out users skip the request and see only the ticks already in the local discover
		// list.
		if(UserLoginInfo.getInstances().isLogin()){
			loadNetMenuData();
		}else{
			initDefaultMenu();
		}
	}

	/***
	 * 查询服务端菜单信息
	 */
	private void loadNetMenuData() {
		// Every path of the response handler below hides this dialog again.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("getAppIndexConfig");
		RequestParams params = new RequestParams();
		// The user id is read from the logged-in member, which initData has just checked.
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<ConfigMenuEntity>(ConfigMenuEntity.class) {
			
			@Override
			public void onSuccess(ConfigMenuEntity result) {
				// Only status code 1 merges the server config. Any other code falls through to the
				// redraw with the list unchanged.
				if(result.getStatus().getCode()==1){
					String config = result.getResult().getConfigId();
					if(StringTools.isNotEmpty(config)){
						// For example, a config of "1,3,5" passes the indexes 1, 3 and 5 to
						// putDicMenyByIndex, one at a time.
						String[] configs = config.split(",");
						for(String con:configs){
							Integer index = Integer.valueOf(con);
							MyApplication.getInstance().putDicMenyByIndex(index);
						}
					}
				}
				// Redraws whether or not anything was merged, then closes the dialog.
				initDefaultMenu();
				hideProgressDialog();
			}
			
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				// On failure the ticks are redrawn from the local list alone.
				initDefaultMenu();
				hideProgressDialog();
			}
		});
	}

	/***
	 * 初始化菜单
	 */
	private void initDefaultMenu() {
		// Only sets ticks. A checkbox whose key is missing from the list is left as it was, not
		// unticked.
		HashMap<Integer, DiscoverMenuEntity> menus = MyApplication.getInstance().getDiscoverList();
		Set<Integer> keys = menus.keySet();
		for(Integer key:keys){
			// Keys 1 to 5 map to the video, forum, vaccine, tips and growth checkboxes in that
			// order, and any other key is ignored.
			if(key==1){
				// The boy skin uses the selected drawable with the _1 suffix. Every other BADYSEX
				// value, girl included, uses the plain one.
				if(Config.BADYSEX==Config.BADYSEX_BOY){
					main_five_check.setImageResource(R.drawable.wp_mycar_select_1);
				}else{
					main_five_check.setImageResource(R.drawable.wp_mycar_select);
				}
				// initData runs before initAction, so initAction runs this again once the
				// listeners exist.
				if(listener1 != null){
					listener1.setChecked(true);
				}
			}else if(key==2){
				if(Config.BADYSEX==Config.BADYSEX_BOY){
					main_four_check.setImageResource(R.drawable.wp_mycar_select_1);
				}else{
					main_four_check.setImageResource(R.drawable.wp_mycar_select);
				}
				if(listener2 != null){
					listener2.setChecked(true);
				}
			}else if(key==3){
				if(Config.BADYSEX==Config.BADYSEX_BOY){
					vaccinumTimeCB.setImageResource(R.drawable.wp_mycar_select_1);
				}else{
					vaccinumTimeCB.setImageResource(R.drawable.wp_mycar_select);
				}
				if(listener3 != null){
					listener3.setChecked(true);
				}
			}else if(key==4){
				if(Config.BADYSEX==Config.BADYSEX_BOY){
					babyTipCB.setImageResource(R.drawable.wp_mycar_select_1);
				}else{
					babyTipCB.setImageResource(R.drawable.wp_mycar_select);
				}
				if(listener4 != null){
					listener4.setChecked(true);
				}
			}else if(key==5){
				if(Config.BADYSEX==Config.BADYSEX_BOY){
					growupTimeCB.setImageResource(R.drawable.wp_mycar_select_1);
				}else{
					growupTimeCB.setImageResource(R.drawable.wp_mycar_select);
				}
				if(listener5 != null){
					listener5.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result, including request code 10 from the tips page, is only logged.
		Logs.i("TAG", "MainFourFragment.onActivityResult.requestCode="+requestCode);
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns false on every back press, since nothing in this fragment handles it.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Ids that are not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.main_four_itemImageFour://宝宝贴吧
			Intent tiebaInt = new Intent(activity,BabyTiebaActivity.class);
			startActivity(tiebaInt);
			break;
		case R.id.main_four_itemImageFive://宝宝视频
			Intent int_five = new Intent(activity,BabyVideoActivity.class);
			startActivity(int_five);
			break;
		case R.id.main_four_itemImageOne://疫苗时间
			Intent intent = new Intent(activity, VaccineTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.main_four_itemImageTwo://育儿锦囊
			Intent intent2 = new Intent(activity, BabyTipsActivity.class);
			// Started for a result with request code 10. onActivityResult only logs that code.
			startActivityForResult(intent2, 10);
			break;
		case R.id.main_four_itemImageThree://成长时间轴
			// The growth timeline needs a login, so a logged-out user is sent to LoginActivity
			// instead and is not returned here afterwards by this code.
			if(!UserLoginInfo.getInstances().isLogin()){//未登录
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				startActivity(loginIntent);
			}else{
				Intent intent3 = new Intent(activity, GrowthTimeActivity.class);
				startActivity(intent3);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logs.i("TAG", "MainFourFragment.onPause().................");
	}

	@Override
	public void changeSkin() {
		// Re-runs the whole skin pass, which also re-ticks the saved menu entries.
		initSkin();
	}
}
