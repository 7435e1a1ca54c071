/*
 * Implemented by a host to learn which BaseFragment is currently selected.
 */
package cn.com.p2m.mornstar.jtjy.interfaces;

import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

public abstract interface BackHandledInterface  {
	
	public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
