/*
 * Shows the test_fragment layout with a single button: initView finds the button, initAction makes
 * a click hand a new TestSecondFragment to addFragment, and a back press logs a line and calls
 * fragmentBack.
 */
package cn.com.p2m.mornstar.jtjy.fragment.test;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

public class TestFragment extends BaseFragment {

	private Button gotoTestSecondFragment;
	
	
	@Override
	public int getMianLayout() {
		return R.layout.test_fragment;
	}

	@Override
	public void initView() {
		gotoTestSecondFragment = (Button) mainView.findViewById(R.id.gotoTestSecondFragment);
	}

	@Override
	public void initAction() {
		// A fresh TestSecondFragment is built on every click, so each tap adds a separate
		// instance.
		gotoTestSecondFragment.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFragment(new TestSecondFragment());
			}
		});
	}

	@Override
	public void initData() {
		
	}

	@Override
	public boolean onBackPressed() {
		Log.i("TAG", "TestFragment...onBackPressed()");
		fragmentBack();
		return false;
	}

	@Override
	public void changeSkin() {
	}

}
