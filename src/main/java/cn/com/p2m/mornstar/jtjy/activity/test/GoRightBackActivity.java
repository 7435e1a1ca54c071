/*
 * Test screen for swipe-right to go back. It only supplies gorightback_layout to
 * SwipeBackBaseActivity, leaves every setup hook and changeSkin empty, and t returns its argument
 * unchanged.
 */
package cn.com.p2m.mornstar.jtjy.activity.test;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.SwipeBackBaseActivity;

/**
 * 测试右划返回
 */
public class GoRightBackActivity extends SwipeBackBaseActivity {

	public String t(String s){
		return s;
	}
	@Override
	protected int getSwipContentLayout() {
		return R.layout.gorightback_layout;
	}
	@Override
	protected void getSwipInitGui() {
		
	}
	@Override
	protected void getSwipInitAction() {
		
	}
	@Override
	protected void getSwipInitData() {
		
	}
	@Override
	public void changeSkin() {
		
	}

}
