package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的Fragment分页适配器，标题供PagerSlidingTabStrip显示
 */
public class MainThreeFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private String[] titles;

	public MainThreeFragmentAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
