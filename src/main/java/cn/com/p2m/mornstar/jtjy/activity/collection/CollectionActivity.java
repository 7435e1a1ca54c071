/*
 * Hosts the collection list screen as a single CollectionFragment inside the BaseActivity fragment
 * container, and sends the Back key to whichever fragment is currently shown before handling it
 * itself.
 */
package cn.com.p2m.mornstar.jtjy.activity.collection;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.collection.CollectionFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectionActivity extends BaseActivity implements
		BackHandledInterface {

	private CollectionFragment collection;
	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.collection_activity_layout;
	}

	@Override
	protected void initGui() {
		
		collection =new CollectionFragment();
		
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(collection);

		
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
		// The registered fragment gets Back first; only when none is registered or it returns
		// false does the activity pop a back-stack entry, or finish when the stack is empty.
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
		// The handler is taken from getCurrentShowFragment(), so Back goes to the fragment now on
		// screen.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {
		
	}
}
