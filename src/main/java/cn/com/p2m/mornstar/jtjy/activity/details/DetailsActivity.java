/*
 * Shows one article's full text by hosting a single DetailsFragment and passing it the article id
 * from the launching intent; Back is offered to the shown fragment before the activity handles it.
 */
package cn.com.p2m.mornstar.jtjy.activity.details;

import android.os.Bundle;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.details.DetailsFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章正文详情
 */
public class DetailsActivity extends BaseActivity implements
		BackHandledInterface {
	
	private DetailsFragment details;
	private BaseFragment mBackHandedFragment;
	@Override
	protected int getContentLayout() {
		return R.layout.details_activity_layout;
	}

	@Override
	protected void initGui() {
		
		details =new DetailsFragment();
		
		// Read under the intent key mainObjectId and handed on under the key objectId; a missing
		// extra puts null into the bundle.
		String objectId= getIntent().getStringExtra("mainObjectId");
		Bundle bundle =new Bundle();
		bundle.putString("objectId", objectId);
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		details.setArguments(bundle);
		fragmentArray.add(details);
		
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
		// If no handler is registered or it does not consume Back, a non-empty back stack is
		// popped, otherwise the activity finishes.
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
