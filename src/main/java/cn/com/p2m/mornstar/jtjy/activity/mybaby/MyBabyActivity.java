/*
 * Hosts a single MyBabyFragment through the base class's fragment list and shows it at index 0. A
 * back press goes first to the fragment recorded by setSelectedFragment. If that fragment does not
 * consume it, the fragment back stack is popped, and the activity finishes once that stack is
 * empty.
 */
package cn.com.p2m.mornstar.jtjy.activity.mybaby;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.mybaby.MyBabyFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class MyBabyActivity extends BaseActivity implements
		BackHandledInterface {

	private MyBabyFragment myBaby;

	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.mybaby_activity_layout;
	}

	@Override
	protected void initGui() {
		myBaby = new MyBabyFragment();

		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(myBaby);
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
		if (mBackHandedFragment == null
				|| !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is not used: the recorded fragment is whatever the base class reports as
		// currently shown at the moment of the call.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {

	}

}
