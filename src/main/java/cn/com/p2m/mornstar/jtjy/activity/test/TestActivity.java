/*
 * Hosts a single TestFullFragment, given a string argument under the key testData, through the
 * base class's fragment list. The current fragment handles back presses before the activity does.
 */
package cn.com.p2m.mornstar.jtjy.activity.test;

import android.os.Bundle;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.test.TestFullFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试Activity <br/>
 * 方便测试Fragment，以及侧滑菜单
 */
public class TestActivity extends BaseActivity implements BackHandledInterface {
	
	private BaseFragment mBackHandedFragment;
	
	private TestFullFragment frgPM;
	
	@Override
	protected int getContentLayout() {
		return R.layout.test_layout;
	}

	@Override
	protected void initGui() {
		
	}

	@Override
	protected void initAction() {
		
	}

	@Override
	protected void initData() {
		frgPM = new TestFullFragment();
		Bundle bundle = new Bundle();
		bundle.putString("testData", "I am  OK ...");
		
		frgPM.setArguments(bundle);		
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(frgPM);
		initFragmentList(fragmentArray);
		showFragmentAtIndex(0);
	}

	@Override
	public void onBackPressed() {
		// Back goes first to the recorded fragment; if it returns true, nothing more happens.
		// Otherwise a non-empty back stack is popped and an empty one finishes the activity.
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
		// Records the base class's currently shown fragment, not the passed one, as the back
		// handler.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
		
	}
}
