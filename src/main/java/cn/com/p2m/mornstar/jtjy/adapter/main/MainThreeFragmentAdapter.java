/*
 * Adds page titles to the fragment pager by reading a string array at each page's position.
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.p2m.mornstar.jtjy.adapter.MainMenuViewPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的Fragment分页适配器，标题供PagerSlidingTabStrip显示
 */
public class MainThreeFragmentAdapter extends MainMenuViewPagerAdapter {
	private String[] titles;

	public MainThreeFragmentAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments, String[] titles) {
		super(fm, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least as many entries as there are fragments; for example, page 2 reads
		// titles[2].
		return titles[position];
	}
}
