/*
 * Inflates passwordchange_fragment_layout for the neuro-psychological assessment page and binds
 * nothing; every lifecycle hook is empty and back returns false.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mainthree;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

/***
 * 
 * 
 *         智能评估神经心理
 */
public class AssessmentNerveFragment extends BaseFragment  {

	@Override
	public int getMianLayout() {
		return R.layout.passwordchange_fragment_layout;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initAction() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	@Override
	public void changeSkin() {
		
	}
}
