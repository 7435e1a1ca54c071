/*
 * Hosts one vaccine-time fragment: initGui hands a one-item list to the base activity and shows
 * index 0. Back presses go first to the fragment recorded by setSelectedFragment. If that fragment
 * does not consume the press, the activity pops the fragment back stack, or finishes when the
 * stack is empty.
 */
package cn.com.p2m.mornstar.jtjy.activity.vaccinetime;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.vaccinetime.VaccineTimeFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class VaccineTimeActivity extends BaseActivity implements
		BackHandledInterface {

	private VaccineTimeFragment vaccineTime;
	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.vaccinetime_activity_layout;
	}

	@Override
	protected void initGui() {
		vaccineTime = new VaccineTimeFragment();
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(vaccineTime);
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
		 // A null fragment, or one whose onBackPressed returns false, leaves the press to the
		 // activity.
		 if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
	            if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
	                super.onBackPressed();
	            } else {
	                finish();
	            }  
	        }
	}

	@Override
	public void changeSkin() {

	}

	 @Override
	 public void setSelectedFragment(BaseFragment selectedFragment) {
		 // The argument is ignored. The stored fragment is whatever getCurrentShowFragment reports
		 // at the time of the call.
		 mBackHandedFragment = getCurrentShowFragment();
	 }

}
