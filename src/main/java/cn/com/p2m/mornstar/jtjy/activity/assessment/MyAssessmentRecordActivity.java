/*
 * Hosts the personal assessment record screen. initGui registers a single
 * MyAssessmentRecordFragment and shows it at index 0. Back presses are offered to the selected
 * fragment first, and that fragment is recorded through the BackHandledInterface callback.
 */
package cn.com.p2m.mornstar.jtjy.activity.assessment;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.assessment.MyAssessmentRecordFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评估界面
 */
public class MyAssessmentRecordActivity extends BaseActivity implements BackHandledInterface {
	private MyAssessmentRecordFragment myRecord;
	/**
	 * The fragment that gets first claim on back presses. It stays null until setSelectedFragment
	 * is called.
	 */
	private BaseFragment mBackHandedFragment;
	@Override
	protected int getContentLayout() {
		return R.layout.myassessmentrecord_activity_layout;
	}

	@Override
	protected void initGui() {
		this.myRecord = new MyAssessmentRecordFragment();
		
		//对activity中基本的fragment信息进行添加操作
		List<BaseFragment> fragmentArray = new ArrayList<BaseFragment>();
		fragmentArray.add(myRecord);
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
	 * If the fragment does not consume the press and the back stack is empty, the activity
	 * finishes. Otherwise the default handling pops the stack.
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
	
	/**
	 * The argument is ignored, and whatever getCurrentShowFragment reports becomes the back
	 * handler.
	 */
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = this.getCurrentShowFragment();
	}
	@Override
	public void changeSkin() {
		
	}
}
