/*
 * Hosts a single BabyVideoFragment through BaseActivity's fragment list, shown at index 0. The
 * back key goes first to the fragment recorded by setSelectedFragment.
 */
package cn.com.p2m.mornstar.jtjy.activity.babyvideo;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babyvideo.BabyVideoFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 育儿视频
 */
public class BabyVideoActivity extends BaseActivity implements BackHandledInterface {
	
	private BaseFragment mBackHandedFragment;
	private BabyVideoFragment video;
	
	@Override
	protected int getContentLayout() {
		return R.layout.babyvideo_activity_layout;
	}

	@Override
	protected void initGui() { 
		video = new BabyVideoFragment();
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(video);
		this.initFragmentList(fragmentArray);
		this.showFragmentAtIndex(0);
	}

	@Override
	protected void initAction() {
		
	}

	@Override
	protected void initData() {
	}
	
	@Override
	public void onBackPressed() {
		// If that fragment is absent or does not consume the key, a back-stack entry is popped
		// when one exists; otherwise the activity finishes.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
               this.finish();
            }
        }
	}
	
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Records the fragment BaseActivity reports as currently shown, rather than the argument,
		// as the target for back presses.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
		
	}

}
