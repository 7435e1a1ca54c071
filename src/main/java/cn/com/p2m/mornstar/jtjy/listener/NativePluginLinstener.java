/*
 * Operations a host screen offers script-driven pages: alerts, title bar, going back, running
 * JavaScript and switching fragments.
 */
package cn.com.p2m.mornstar.jtjy.listener;

import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

public interface NativePluginLinstener {
	/** js提示信息 **/
	void alert(String msgInfo);
	/** 初始化顶部 **/
	void initTop(String titleName);
	/** 返回上一级 **/
	void backFragment();
	/** 执行js方法 **/
	void doJs(String js);
	/** 页跳转 **/
	void jumpFragment(BaseFragment fragment);
}
