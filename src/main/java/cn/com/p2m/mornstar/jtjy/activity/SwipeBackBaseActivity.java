/*
 * Adapts the four BaseActivity hooks to a second set of abstract methods. Each override simply
 * forwards to its getSwip counterpart, so a subclass implements only those methods, and
 * BaseActivity still decides when each one runs.
 */
package cn.com.p2m.mornstar.jtjy.activity;

/**
 * 右划返回的基础Activity：子类通过getSwip*方法提供布局和初始化
 */
public abstract class SwipeBackBaseActivity extends BaseActivity {

	protected abstract int getSwipContentLayout();

	protected abstract void getSwipInitGui();

	protected abstract void getSwipInitAction();

	protected abstract void getSwipInitData();

	@Override
	protected int getContentLayout() {
		return getSwipContentLayout();
	}

	@Override
	protected void initGui() {
		getSwipInitGui();
	}

	@Override
	protected void initAction() {
		getSwipInitAction();
	}

	@Override
	protected void initData() {
		getSwipInitData();
	}
}
