/*
 * Hosts the feeding section as a single FeedingFragment and forwards the menu name-and-id string
 * from the launching intent into the fragment's arguments. The fragment is built and shown in
 * initData while initGui stays empty, and Back goes to the shown fragment first.
 */
package cn.com.p2m.mornstar.jtjy.activity.feeding;

import android.os.Bundle;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.feeding.FeedingFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿--喂养
 */
public class FeedingActivity extends BaseActivity implements
		BackHandledInterface {
	
	private FeedingFragment feeding;
	private BaseFragment mBackHandedFragment;
	@Override
	protected int getContentLayout() {
		return R.layout.feeding_activity_layout;
	}

	@Override
	protected void initGui() {
		
	}

	@Override
	protected void initAction() {
		
	}

	@Override
	protected void initData() {
		
		// Read under MainMenuNameAndId and re-keyed as MainMenuNameAndIdFragment; a missing extra
		// leaves a null value in the bundle.
		String mainMenuNameAndId = getIntent().getStringExtra("MainMenuNameAndId");
		feeding =new FeedingFragment();
		Bundle bundle =new Bundle();
		bundle.putString("MainMenuNameAndIdFragment", mainMenuNameAndId);
		feeding.setArguments(bundle);
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(feeding);
		
		initFragmentList(fragmentArray);
		
		showFragmentAtIndex(0);
	}

	@Override
	public void onBackPressed() {
		// If no back handler is registered or it declines, Back pops the fragment back stack when
		// it has entries and otherwise closes the activity.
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
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
		
	}
}
