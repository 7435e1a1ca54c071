/*
 * Hosts a single MyAskQuestionsFragment: initGui puts it into the base class's fragment list and
 * shows index 0. A back press goes first to the registered fragment. If no fragment is registered,
 * or it returns false, the activity pops its fragment back stack when that has entries and
 * otherwise finishes.
 */
package cn.com.p2m.mornstar.jtjy.activity.my;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.askquestions.MyAskQuestionsFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class MyAskQuestionsActivity extends BaseActivity implements BackHandledInterface {
	private MyAskQuestionsFragment myAsk;
	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.myaskquestions_activity_layout;
	}

	@Override
	protected void initGui() {
		myAsk = new MyAskQuestionsFragment();
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(myAsk);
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
		// Stores whatever getCurrentShowFragment() reports as the fragment that gets back presses
		// first, rather than the argument that was passed in.
		mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
	}

}
