/*
 * Hosts the baby forum screen. initGui registers one BabyTiebaTitleFragment and shows it at index
 * 0. Back presses go to the selected fragment before the activity's own handling, and activity
 * results are forwarded to the forum fragment. The tieba field is only set in initGui, so
 * forwarding results needs initGui to have run.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import android.content.Intent;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babytieba.BabyTiebaTitleFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝贴吧
 */
public class BabyTiebaActivity extends BaseActivity  implements BackHandledInterface {
	private BabyTiebaTitleFragment tieba;
	/**
	 * Set through setSelectedFragment, and null until then, in which case back goes straight to
	 * the activity logic.
	 */
	private BaseFragment mBackHandedFragment;
	@Override
	protected int getContentLayout() {
		return R.layout.babytieba_activity_layout;
	}

	@Override
	protected void initGui() {
		this.tieba = new BabyTiebaTitleFragment();
		
		//对activity中基本的fragment信息进行添加操作
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(tieba);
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
	
	/**
	 * Finishes when the fragment declines the press and nothing is on the back stack. Otherwise
	 * the default handling pops an entry.
	 */
	@Override
	public void onBackPressed() {
		// 判断fragment里面是否处理了返回键,没有处理在处理
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
				// 如果Fragment里面没有则退出程序
				this.finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = this.getCurrentShowFragment();
	}

	/**
	 * The forum fragment receives the result before the activity's own handling, so it sees every
	 * request code, including ones it did not start.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		tieba.onActivityResult(arg0, arg1, arg2);
		super.onActivityResult(arg0, arg1, arg2);
		
		Logs.i("TAG", ".....");
	}
	
	
	@Override
	public void changeSkin() {
		
	}
}
