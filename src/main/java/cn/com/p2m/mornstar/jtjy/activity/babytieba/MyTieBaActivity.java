/*
 * Hosts the user's own forum posts screen. It registers a single MyTiebaFragment, shows it at
 * index 0, and routes back presses to the fragment reported by getCurrentShowFragment before
 * finishing or popping the back stack.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.babytieba.MyTiebaFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的贴吧
 */
public class MyTieBaActivity extends BaseActivity  implements BackHandledInterface {
	private MyTiebaFragment myTieba;
	/**
	 * Back-press handler taken from getCurrentShowFragment in setSelectedFragment. While it is
	 * null, back goes straight to the activity.
	 */
	private BaseFragment mBackHandedFragment;
	@Override
	protected int getContentLayout() {
		return R.layout.mytieba_activity_layout;
	}

	@Override
	protected void initGui() {
		this.myTieba = new MyTiebaFragment();
		
		//对activity中基本的fragment信息进行添加操作
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(myTieba);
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
	 * The activity closes only when the fragment does not consume the press and the fragment back
	 * stack is empty.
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

	@Override
	public void changeSkin() {
		
	}
}
