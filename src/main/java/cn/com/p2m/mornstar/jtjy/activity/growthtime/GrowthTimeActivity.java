/*
 * Hosts a single GrowthTimeFragment: initGui registers a one-item fragment list with BaseActivity
 * and shows index 0. Back presses go first to the fragment stored by setSelectedFragment.
 */
package cn.com.p2m.mornstar.jtjy.activity.growthtime;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.growthtime.GrowthTimeFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class GrowthTimeActivity extends BaseActivity implements BackHandledInterface {

	private BaseFragment mBackHandedFragment;

	private GrowthTimeFragment growthTime;

	@Override
	protected int getContentLayout() {
		return R.layout.growthtime_activity_layout;
	}

	@Override
	protected void initGui() {

		growthTime = new GrowthTimeFragment();

		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(growthTime);
		initFragmentList(fragmentArray);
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
		// If that fragment does not consume back, the fragment back stack is popped when it has
		// entries; otherwise the activity finishes.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Stores getCurrentShowFragment's result, not the passed argument.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
	}

}
