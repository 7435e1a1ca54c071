/*
 * Hosts the search screen as a single SearchFragment in BaseActivity's fragment list, shown at
 * index 0 during initGui. Back presses go first to the fragment recorded by setSelectedFragment,
 * then pop the fragment back stack, and finish the activity once that stack is empty. Skin changes
 * have no effect on this screen.
 */
package cn.com.p2m.mornstar.jtjy.activity.search;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.search.SearchFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements BackHandledInterface {

	private BaseFragment mBackHandedFragment;
	private SearchFragment search;
	
	@Override
	protected int getContentLayout() {
		return R.layout.search_activity_layout;
	}

	@Override
	protected void initGui() {
		search =new SearchFragment();
		// List order sets the indices that showFragmentAtIndex uses; with one entry, 0 is the only
		// valid index.
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(search);
		 // 初始化
        this.initFragmentList(fragmentArray);
        // 显示第一个页面
        showFragmentAtIndex(0);
		
	}

	@Override
	protected void initAction() {
		
	}

	@Override
	protected void initData() {
		
	}

	/**
	 * 监听回退按钮
	 */
	@Override
	public void onBackPressed() {
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
		
	}

}
