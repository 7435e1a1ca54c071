/*
 * Hosts five tab fragments in a MyViewPager, reports the selected page to the host's
 * FragmentListener, and re-skins every tab on request. initView finds the pager and registers for
 * EventBus; initData builds the tabs, cross-links the first and fourth, and sets the adapter; and
 * initAction wires the page listener. A posted ChangeSkinEvent, or a direct changeSkin call,
 * re-skins the host activity and then each tab in page order.
 */
package cn.com.p2m.mornstar.jtjy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.MainMenuViewPagerAdapter;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainFiveFragment;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainFourFragment;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainOneFragment;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainThreeFragment;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainTwoFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeSkinEvent;
import cn.com.p2m.mornstar.jtjy.view.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

	private MyViewPager mainViewPager;
	private MainMenuViewPagerAdapter mainAdapter;
	private List<Fragment> listFragment;

	public MainOneFragment oneF;
	private MainTwoFragment twoF;
	private MainThreeFragment threeF;
	private MainFourFragment fourF;
	private MainFiveFragment fiveF;
	/**
	 * Must be set through setMainActivity before any skin change, because changeMainSkin
	 * dereferences it without a check.
	 */
	private MainActivity mMainActivity;

	@Override
	public int getMianLayout() {
		return R.layout.main_fragment_xml;
	}

	public ViewPager getMainViewPager() {
		return mainViewPager;
	}

	@Override
	public void initView() {
		mainViewPager = (MyViewPager) mainView.findViewById(R.id.mainViewPager);
		// Registered once, even when the view is created again; unregistered only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	public void setMainActivity(MainActivity mMainActivity) {
		this.mMainActivity = mMainActivity;
	}

	@Override
	public void initAction() {

		mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// The index runs from 0 to 4 in listFragment order; fragmentListener is null if
				// the host lacks FragmentListener.
				fragmentListener.bottomSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void initData() {
		
		oneF = new MainOneFragment();
		twoF = new MainTwoFragment();
		threeF = new MainThreeFragment();
		fourF = new MainFourFragment();
		fiveF = new MainFiveFragment();

		listFragment = new ArrayList<Fragment>();

		// The first tab gets a back-reference to this fragment, and the fourth tab gets a
		// reference to the first tab.
		oneF.setMainFragment(this);
		fourF.setMainOneFragment(oneF);

		listFragment.add(oneF);
		listFragment.add(twoF);
		listFragment.add(threeF);
		listFragment.add(fourF);
		listFragment.add(fiveF);

		mainViewPager.setScrollble(false);
		// A limit of 5 covers all four other pages on either side, so every tab stays alive once
		// created.
		mainViewPager.setOffscreenPageLimit(5);
		mainAdapter = new MainMenuViewPagerAdapter(
				activity.getSupportFragmentManager(), listFragment);
		mainViewPager.setAdapter(mainAdapter);
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void changeSkin() {
		changeMainSkin();
	}
	
	private void changeMainSkin() {
		// The host activity is re-skinned first, then the five tabs in page order.
		mMainActivity.changeSkin();
		
		oneF.changeSkin();
		twoF.changeSkin();
		threeF.changeSkin();
		fourF.changeSkin();
		fiveF.changeSkin();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the isRegistered guard in initView, so one registration is matched by one
		// unregistration.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls this on the main thread for each posted ChangeSkinEvent, so tab views can be
	 * touched directly.
	 */
	public void onEventMainThread(ChangeSkinEvent event) { 
		changeMainSkin();
    }

}
