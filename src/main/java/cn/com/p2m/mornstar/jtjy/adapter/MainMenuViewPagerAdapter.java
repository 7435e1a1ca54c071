/*
 * Serves pages from a fixed list of fragments. getItem returns the fragment at a position and
 * getCount returns the list size, so the list holds one fragment per page, in page order.
 */
package cn.com.p2m.mornstar.jtjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面底部菜单对应的页面
 */
public class MainMenuViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MainMenuViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
		// so the same list instance is handed out.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
