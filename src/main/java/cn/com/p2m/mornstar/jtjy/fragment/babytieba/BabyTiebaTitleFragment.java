/*
 * Hosts a three-tab forum screen: a ViewPagerCompat holding the All, Essence and New list
 * fragments, labelled through a PagerSlidingTabStrip. initView sets up the title bar and keeps the
 * display metrics, initData creates the three fragments and builds the pager, and setTabsValue
 * styles the tabs and colours them by the baby's sex in Config.BADYSEX. The right title button
 * opens PostingActivity with a request code chosen from the current tab, and onActivityResult
 * sends the result to that tab's fragment by the same code.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.PostingActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeFragmentAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babytieba.kinds.BabyTiebaAllFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babytieba.kinds.BabyTiebaeEssenceFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babytieba.kinds.BabyTiebaeNewFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.widget.PagerSlidingTabStrip;
import cn.com.p2m.mornstar.jtjy.view.ViewPagerCompat;

import java.util.ArrayList;

public class BabyTiebaTitleFragment extends BaseFragment implements
		View.OnClickListener {
	private ViewPagerCompat viewPager = null;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	/**
	 * The labels are in the same order as the fragments added in initViewPager, so index 0 is All,
	 * 1 is Essence and 2 is New.
	 */
	private String[] title_arr = { "全部", "精华", "最新" };
	/**
	 * Set in initView and read by setTabsValue to turn dp and sp sizes into pixels, so initView
	 * has to run before initData builds the tabs.
	 */
	private DisplayMetrics dm;
	private BabyTiebaAllFragment allFragment;
	private BabyTiebaeEssenceFragment essenFragment;
	private BabyTiebaeNewFragment newFragment;
	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.babytieba_title_fragment_layout;
	}

	@Override
	public void initView() {
		dm = getResources().getDisplayMetrics();
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("金童贴吧");
		titleRightIv.setImageDrawable(getResources().getDrawable(
				R.drawable.tieba_title_right));
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		initSkin();
	}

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
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The fragments are kept as fields, not only in the pager list, so onActivityResult can
		// reach each one directly.
		allFragment = new BabyTiebaAllFragment();
		essenFragment = new BabyTiebaeEssenceFragment();
		newFragment = new BabyTiebaeNewFragment();
		initViewPager();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/** 初始化ViewPager **/
	private void initViewPager() {
		viewPager = (ViewPagerCompat) mainView.findViewById(R.id.tiebaViewPage);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mainView
				.findViewById(R.id.tabs);
		ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
		fragmentArray.add(allFragment);
		fragmentArray.add(essenFragment);
		fragmentArray.add(newFragment);
		// 设置viewpager的缓存界面数
		viewPager.setOffscreenPageLimit(3);
		// Only the activity's manager is checked, but the adapter uses the child fragment manager,
		// which nests the pages inside this fragment.
		if (activity.getSupportFragmentManager() != null) {
			viewPager
					.setAdapter(new MainThreeFragmentAdapter(
							getChildFragmentManager(), fragmentArray,
							title_arr));
		}
		viewPager.setCurrentItem(0);
		// The strip is bound after the adapter is set, so it reads the three titles from the
		// adapter.
		mPagerSlidingTabStrip.setViewPager(viewPager);
		setTabsValue();
	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		mPagerSlidingTabStrip.setShouldExpand(true);
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(
				R.color.grey));
		// 设置Tab底部线的高度
		mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			// The header background is set here as well as in initSkin, using the same choice by
			// sex.
			head_title_rlayout
					.setBackgroundResource(R.drawable.jtjy_head_title_1);
			mPagerSlidingTabStrip
					.setIndicatorColor(getResources().getColor(R.color.jtjy_main_blue_color));
			mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(
					R.color.jtjy_main_blue_color));
		} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			head_title_rlayout
					.setBackgroundResource(R.drawable.jtjy_head_title_2);
			mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.red));
			mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(
					R.color.red));
		}
		// A resource id of 0 gives the tabs no background drawable.
		mPagerSlidingTabStrip.setTabBackground(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.rightBtn:
			// Tab index 0, 1 or 2 maps to request code 1001, 1002 or 1003; any other index leaves
			// the code at 0, which onActivityResult forwards to no tab.
			int resCode = 0;
			if (mPagerSlidingTabStrip.getCurrIndex() == 0) {
				resCode = 1001;
			} else if (mPagerSlidingTabStrip.getCurrIndex() == 1) {
				resCode = 1002;
			} else if (mPagerSlidingTabStrip.getCurrIndex() == 2) {
				resCode = 1003;
			}
			startActivityForResult(new Intent(activity, PostingActivity.class),
					resCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code set in onClick picks which tab fragment receives the posting result.
		if (requestCode == 1001) {
			allFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 1002) {
			essenFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 1003) {
			newFragment.onActivityResult(requestCode, resultCode, data);
		}
		// The superclass is called after the tab has been given the result.
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("TAG", "BabyTiebaTitleFragment.");
	}

	@Override
	public void changeSkin() {
		// Only the header background is refreshed here; the tab colours set in setTabsValue stay
		// as they were.
		initSkin();
	}
}
