/*
 * Builds the health-and-feeding home tab: a header, a divider line and a tab strip tinted by the
 * baby's sex, two clickable rows, and a view pager with one page per feeding menu entry. initView
 * binds the views and applies the tint, initAction registers the click listener, and initData sets
 * the title and builds the pager from the application's menu list. changeSkin re-applies the tint
 * and asks every page fragment to rebuild its adapter. fragmentArray is shared by initViewPager,
 * which fills it, and updateAdapter, which walks it.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.SeekAdviceActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainTwoFragmentAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthAllFragment;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthFeedingFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.widget.PagerSlidingTabStrip;
import cn.com.p2m.mornstar.jtjy.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页健康喂养页面
 * 
 */
@SuppressLint("SimpleDateFormat") public class MainTwoFragment extends BaseFragment implements View.OnClickListener {
	/** 布局 */
	private LinearLayout choisedoctorLllayout;
	/** 布局 */
	private LinearLayout consultLllayout;
	
	/** 头部 */
	private RelativeLayout head_title_rlayout;
	/** 线 */
	private ImageView main_two_line_iv;
	/** 警告框 */
	private LinearLayout title_jinggao_layout;  
	/** 背景 */
	private TextView main_two_bg_tv;
	/** 手机参数相关信息对象  */
	private DisplayMetrics dm;
	/** ViewPagerCompat对象 */
	private ViewPagerCompat viewPager = null;
	/** 布局tab指示对象 */
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	
	/** fragment数组 */
	private ArrayList<Fragment> fragmentArray = null;
	
	
	@Override
	public int getMianLayout() {
		return R.layout.main_two_fragment_layout;
	}

	@Override
	public void initView() {
		// Cached here because setTabsValue needs it later for unit conversion.
		dm = getResources().getDisplayMetrics();
		// 头部
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.GONE);
		titleRightIv.setVisibility(View.GONE);
		// 选择医生
		choisedoctorLllayout = (LinearLayout)mainView.findViewById(R.id.main_two_fragment_layout_choisedoctor_lllayout);
		// 医生咨询
		consultLllayout = (LinearLayout)mainView.findViewById(R.id.main_two_fragment_layout_consult_lllayout);
		// 警告框
		title_jinggao_layout = (LinearLayout)mainView.findViewById(R.id.main_two_title_jinggao_layout);
		// 背景
		main_two_bg_tv = (TextView)mainView.findViewById(R.id.main_two_bg_tv);
		// 线
		main_two_line_iv = (ImageView)mainView.findViewById(R.id.main_two_line_iv);
		// The tab strip may not exist yet at this point, which is why initSkin null-checks it.
		initSkin();
	}
	/**
	 * Picks the header background, the divider image and the tab colors from Config.BADYSEX. Blue
	 * goes with boy and pink with girl, and any other value leaves them unchanged. The work runs
	 * through runOnUiThread so changeSkin may call it from any thread, and it does nothing when
	 * activity is null.
	 */
	private void initSkin() {
		if(activity!= null){
			activity.runOnUiThread(new Runnable(){
				 @Override
				public void run() {
					if(Config.BADYSEX == Config.BADYSEX_BOY){//宝宝性别为男
						// 头部
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						main_two_line_iv.setBackgroundResource(R.drawable.cutoff_rule_line_1);
						// mPagerSlidingTabStrip is only assigned in initViewPager, so calls made
						// before the pager is built skip the tab colors.
						if(mPagerSlidingTabStrip != null){
							mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.jtjy_main_blue_color));
							mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
						}
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){//宝宝性别为女
						// 头部
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						main_two_line_iv.setBackgroundResource(R.drawable.cutoff_rule_line_2);
						if(mPagerSlidingTabStrip != null){
							mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.jtjy_main_pink_color));
							mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
						}
					}
					
				} 
		   });
		}
	}

	@Override
	public void initAction() {
		choisedoctorLllayout.setOnClickListener(this);
		consultLllayout.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		titleTopTitleTv.setText(getResources().getString(R.string.mor_mainmenu_two));
		//初始化ViewPagerCompat
		initViewPager();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * The consult row opens SeekAdviceActivity. The choose-doctor row swaps the background text
	 * for the warning layout and schedules the swap back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_two_fragment_layout_consult_lllayout:
			Intent intent = new Intent(activity, SeekAdviceActivity.class);
			startActivity(intent);
			break;
		case R.id.main_two_fragment_layout_choisedoctor_lllayout:
			title_jinggao_layout.setVisibility(View.VISIBLE);
			main_two_bg_tv.setVisibility(View.GONE);
			showJinggao();
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * 警告，3秒后恢复背景
	 */
	private void showJinggao(){
		// The Handler binds to the looper of the calling thread, which is the UI thread when
		// called from onClick. Each click queues its own restore, so the warning stays up until
		// three seconds after the first click.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				title_jinggao_layout.setVisibility(View.GONE);
				main_two_bg_tv.setVisibility(View.VISIBLE);
				
			}
		}, 3000);
	}
	
	/**
	 * 显示选择医生弹出框
	 */
	private void showDialog(){
		// Builds a tip dialog with a single confirm button that only cancels the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(getResources().getString(R.string.jtjy_tip));
		builder.setMessage(getResources().getString(R.string.jtjy_builder));
		builder.setPositiveButton(R.string.jtjy_sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		
		builder.create();
		builder.show();
	}
	/**
	 * 初始化ViewPagerCompat
	 */
	private void initViewPager(){
		
		// Puts HealthAllFragment first, then one HealthFeedingFragment per menu entry, each given
		// its dictionary id under the argument key "objectType". The title list gets a "全部" entry
		// in front so titles and fragments line up index by index. For example, three menu entries
		// give four fragments, four titles and an off-screen limit of 4, so every page stays
		// alive. With a null or empty menu list only the HealthAllFragment is created and no
		// adapter is set.
		viewPager = (ViewPagerCompat) mainView.findViewById(R.id.tiebaViewPage);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mainView.findViewById(R.id.tabs);
		fragmentArray = new ArrayList<Fragment>();
		fragmentArray.add(new HealthAllFragment());
		if(MyApplication.getMenuList()!=null && MyApplication.getMenuList().size()>0){
			List<MenuDictionarieListEntity> listMenu = MyApplication.getMenuList();
			int size = listMenu.size();
			for(int i = 0;i<size;i++){
				Bundle bundle = new Bundle();
				HealthFeedingFragment healthFeeding = new HealthFeedingFragment();
				bundle.putInt("objectType", listMenu.get(i).getDictionary_id());
				healthFeeding.setArguments(bundle);
				fragmentArray.add(healthFeeding);
			}
			List<MenuDictionarieListEntity> newMenuList = new ArrayList<MenuDictionarieListEntity>();
			MenuDictionarieListEntity homeMeny = new MenuDictionarieListEntity();
			homeMeny.setName("全部");
			newMenuList.add(homeMeny);
			for(int i = 0;i<size;i++){
				newMenuList.add(listMenu.get(i));
			}
			// size+1 counts the extra "全部" page, which keeps all pages in memory instead of
			// recreating them on swipe.
			viewPager.setOffscreenPageLimit(size+1);
			if (activity.getSupportFragmentManager() != null){
				// The child fragment manager is used because these pages are nested inside this
				// fragment.
				viewPager.setAdapter(new MainTwoFragmentAdapter(
						getChildFragmentManager(), fragmentArray,newMenuList));
			}
			viewPager.setCurrentItem(0);
			// 绑定
			mPagerSlidingTabStrip.setViewPager(viewPager);
			// 初始化布局
			setTabsValue();
			//设置 滑动条指示器颜色,Tab选中后的字体颜色
			if(Config.BADYSEX == Config.BADYSEX_BOY){//宝宝性别为男
				mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.jtjy_main_blue_color));
				mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
			}else if(Config.BADYSEX == Config.BADYSEX_GIRL){//宝宝性别为女
				// The girl case uses R.color.red here and in setTabsValue, while initSkin uses the
				// pink color, so the girl tab color differs between the first build and a later
				// changeSkin.
				mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.red));
				mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.red));
			}
		}
	
	}
	
	/**
	 * 初始化PagerSlidingTabStrip布局
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		mPagerSlidingTabStrip.setShouldExpand(true);
		// 设置Tab的分割线颜色
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.grey));
		// 设置Tab底部线的高度
		mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
		//设置 滑动条指示器颜色,Tab选中后的字体颜色
		if(Config.BADYSEX == Config.BADYSEX_BOY){//宝宝性别为男
			mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.jtjy_main_blue_color));
			mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
		}else if(Config.BADYSEX == Config.BADYSEX_GIRL){//宝宝性别为女,设置
			mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.red));
			mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.red));
		}
		 // Passes 0 as the tab background resource.
		 mPagerSlidingTabStrip.setTabBackground(0);
	}
	
	/**
	 * 重置adapter(重新生成   所有fragment的adapter)
	 * 
	 */
	private void updateAdapter() {
		// Only HealthAllFragment and HealthFeedingFragment pages are refreshed; any other fragment
		// type in the list is passed over.
		if (fragmentArray != null && fragmentArray.size() > 0) {
			int size = fragmentArray.size();
			for (int i = 0; i < size; i++) {
				Fragment frag = fragmentArray.get(i);
				if (frag instanceof HealthAllFragment) {
					HealthAllFragment hF = (HealthAllFragment) frag;
					hF.updateAdapter();
				}
				if (frag instanceof HealthFeedingFragment) {
					HealthFeedingFragment hF = (HealthFeedingFragment) frag;
					hF.updateAdapter();
				}
			}
		}
	}
	/**
	 * 改变皮肤
	 */
	@Override
	public void changeSkin() {
		Logs.i("TAG", "MainTwoFragment.changeSkin()-----------------------");
		// The tint is re-applied first, then each page rebuilds its list adapter so item views
		// pick up the new skin.
		initSkin();
		updateAdapter();
	}
}
