/*
 * Placeholder fragment opened from TestFragment that only inflates testsecond_fragment. Its init
 * and skin hooks do nothing, and a back press logs a line and calls fragmentBack.
 */
package cn.com.p2m.mornstar.jtjy.fragment.test;

import android.util.Log;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

public class TestSecondFragment extends BaseFragment {

	@Override
	public int getMianLayout() {
		return R.layout.testsecond_fragment;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initAction() {
	}

	@Override
	public void initData() {
	}

	@Override
	public boolean onBackPressed() {
		Log.i("TAG", "TestSecondFragment.onBackPressed()");
		 fragmentBack();
		return false;
	}

	@Override
	public void changeSkin() {
		
	}
}
