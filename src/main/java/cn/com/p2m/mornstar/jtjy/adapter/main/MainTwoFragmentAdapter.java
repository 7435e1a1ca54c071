/*
 * Uses the base fragment pager and takes each tab title from the name of the category at the
 * page's position.
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.p2m.mornstar.jtjy.adapter.MainMenuViewPagerAdapter;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页健康页面的ViewPager适配器：每页一个问答列表，标题取自分类名称（PagerSlidingTabStrip读取）
 */
public class MainTwoFragmentAdapter extends MainMenuViewPagerAdapter {
	/**
	 * 与fragments下标一一对应，第0个是"全部"
	 */
	private List<MenuDictionarieListEntity> titles;

	public MainTwoFragmentAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments, List<MenuDictionarieListEntity> titles) {
		super(fm, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every page position must also exist in titles. The tab at position 0 shows the name of
		// the first category entry.
		return titles.get(position).getName();
	}
}
