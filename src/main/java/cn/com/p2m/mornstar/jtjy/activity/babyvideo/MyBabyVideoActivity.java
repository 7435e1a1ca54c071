/*
 * Hosts a single MyBabyVideoFragment through BaseActivity's fragment list and shows it at index 0.
 * On the back key, the fragment stored by setSelectedFragment is asked first. If it does not
 * handle the key, the activity pops its fragment back stack, or finishes when that stack is empty.
 */
package cn.com.p2m.mornstar.jtjy.activity.babyvideo;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babyvideo.MyBabyVideoFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频（收藏的视频）
 */
public class MyBabyVideoActivity extends BaseActivity implements BackHandledInterface {
	private MyBabyVideoFragment myVideo;
	private BaseFragment mBackHandedFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.mybabyvideo_activity_layout;
	}

	@Override
	protected void initGui() {
		this.myVideo = new MyBabyVideoFragment();
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(myVideo);
		this.initFragmentList(fragmentArray);
		//默认显示的fragment页面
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
		// 判断fragment里面是否处理了返回键,没有处理在处理
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			// An empty back stack means there is nothing to pop, so the screen is closed directly;
			// otherwise the default handling pops the top entry.
			if (this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
				this.finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is ignored; the fragment that BaseActivity currently shows becomes the one
		// asked first on back presses.
		this.mBackHandedFragment = this.getCurrentShowFragment();
	}

	@Override
	public void changeSkin() {

	}
}
