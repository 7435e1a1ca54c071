/*
 * Hosts the registration screen as a single RegisterFragment inside BaseActivity's fragment list,
 * shown at index 0 during initGui. Back presses go first to the fragment recorded by
 * setSelectedFragment, then pop the fragment back stack, and finish the activity once that stack
 * is empty. Skin changes have no effect on this screen.
 */
package cn.com.p2m.mornstar.jtjy.activity.register;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.register.RegisterFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册登录
 */
public class RegisterActivity extends BaseActivity implements BackHandledInterface{
	private BaseFragment mBackHandedFragment;

	private RegisterFragment register;
	
	@Override
	protected int getContentLayout() {
		return R.layout.register_activity_layout;
	}

	@Override
	protected void initGui() {
		register = new RegisterFragment();
		// List order sets the indices that showFragmentAtIndex uses; with one entry, 0 is the only
		// valid index.
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(register);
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
