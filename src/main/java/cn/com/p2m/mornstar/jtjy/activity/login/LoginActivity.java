/*
 * Shows login as a single LoginFragment through the base class's fragment list at index 0. A back
 * press goes first to the fragment stored by setSelectedFragment; if none is stored or it does not
 * consume the press, a non-empty fragment back stack is popped, otherwise the activity finishes.
 */
package cn.com.p2m.mornstar.jtjy.activity.login;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.login.LoginFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements BackHandledInterface {

	private LoginFragment login;
	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.login_activity_layout;
	}

	@Override
	protected void initGui() {
		login = new LoginFragment();
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		
		fragmentArray.add(login);
		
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
		// The argument is ignored; the stored fragment is whatever getCurrentShowFragment returns
		// at the moment of the call.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {

	}

}
