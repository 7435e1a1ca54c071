/*
 * Manages two kinds of fragment shown in R.id.mainFrameLayout. mRootFragmentArray holds tab root
 * fragments that are added outside the back stack and switched with show and hide; fragmentStack
 * mirrors fragments pushed onto the FragmentManager back stack by addFragment. Each push makes
 * exactly one back-stack entry, so fragmentBack pops one entry and drops the last list item, and
 * clearFragmentStack pops all of them and clears the list, keeping both in step.
 * getCurrentShowFragment reads the top of the stack, or the shown root when the stack is empty.
 * The class also holds one shared progress dialog and a toast helper that rely on the activity
 * field set by a subclass.
 */
package cn.com.p2m.mornstar.jtjy.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.view.WaitProgressDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持Fragment的Activity基类（管理Fragment的显示）
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Must match the back stack one to one, so fragments should enter it only through addFragment.
	 */
	protected List<BaseFragment> fragmentStack = new ArrayList<BaseFragment>();
	
	//底部Tab对应的根Fragment
	protected List<BaseFragment> mRootFragmentArray = new ArrayList<BaseFragment>();
	
	
	//根据mRootFragmentArray索引显示Fragment
	protected int mShowFragmentIndex=-1;
	/**
	 * Never set in this class; BaseActivity assigns it in onCreate, and the dialog and toast
	 * methods depend on it.
	 */
	protected Activity activity;
	/**
	 * Created on first use and reused for every later show and hide.
	 */
	protected WaitProgressDialogs dialog;
	
	
	/**
	 * 初始化根Fragment
	 * @param fragment
	 */
	public void initRootFragment(BaseFragment fragment) {
		// Pops pushed fragments first so nothing is left above the new root.
		clearFragmentStack();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// 根Fragment不加入回退栈
		ft.add(R.id.mainFrameLayout, fragment);
        ft.commit();
        // Appends rather than replaces, and index 0 names this fragment only when the list was
        // empty before the call.
        mRootFragmentArray.add(fragment);
        mShowFragmentIndex=0;
	}

	/**
	 * 初始化底部Tab的根Fragment
	 * @param list
	 */
	public void initFragmentList(List<BaseFragment> list) {
		if (list == null || list.size() == 0)
			return;
		clearFragmentStack();
		// Keeps the caller's list itself, so later changes to it change the tabs; all tabs are
		// added visible and mShowFragmentIndex is left as it was, so showFragmentAtIndex is what
		// hides all but one.
		mRootFragmentArray=list;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for(int i=0;i<mRootFragmentArray.size();i++)
		{
			ft.add(R.id.mainFrameLayout, mRootFragmentArray.get(i));
		}
        ft.commit();
	}

	/**
	 * Tab跳转显示Fragment（根据mRootFragmentArray索引分别显示，未先初始化不显示）
	 * @param index mRootFragmentArray中的fragment索引
	 */
	public void showFragmentAtIndex(int index)
	{
		// With 3 tabs, index 2 shows tab 2 and hides 0 and 1; an index outside the list hides
		// every tab and leaves mShowFragmentIndex unchanged.
		if(mShowFragmentIndex!=index)
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for(int i=0;i<mRootFragmentArray.size();i++)
			{
				BaseFragment frag=mRootFragmentArray.get(i);
				if(index==i)
				{
					mShowFragmentIndex=i;
					ft.show(frag);
				}else
				{
					ft.hide(frag);
				}
			}
			ft.commit();
		}
	}
	/**
	 *隐藏所有底部Tab根Fragment
	 */
	public void hideAllFragment()
	{
		// mShowFragmentIndex is reset to -1, so a later showFragmentAtIndex with the same index
		// shows that tab again.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for(int i=0;i<mRootFragmentArray.size();i++)
		{
			BaseFragment frag=mRootFragmentArray.get(i);
			ft.hide(frag);
		}
        ft.commit();
        mShowFragmentIndex=-1;
	}
	
	
	/**
	 * 添加Fragment,并隐藏当前显示的Fragment
	 * 
	 * @param fragment
	 */
	public void addFragment(BaseFragment fragment) {
		// Does nothing until some root fragment exists.
		if(mRootFragmentArray==null || mRootFragmentArray.size()==0)
			return;
		
		int last = fragmentStack.size() - 1;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		Fragment from=null;
		
		// The fragment to hide is the top of the pushed stack, or else the shown root; with an
		// empty stack and index -1 nothing is hidden.
		if(last>=0)
		{
			from=fragmentStack.get(last);
		}
		else
		{
			if(mShowFragmentIndex>=0)
			{
				
				from=mRootFragmentArray.get(mShowFragmentIndex);
			}
		}
		if (from != null) {
			ft.hide(from);
		}
		// FragmentManager refuses to add a fragment twice, so an already added one is only shown.
		if (!fragment.isAdded()) {
			ft.add(R.id.mainFrameLayout, fragment);
		}
		ft.show(fragment);
		// One entry per push, and popping it undoes the hide, add and show together.
		ft.addToBackStack(null);
		ft.commit();
		fragmentStack.add(fragment);
	}

	/**
	 * 清除栈中Fragment
	 */
	public void clearFragmentStack() {
		FragmentManager fm = getSupportFragmentManager();
		// 清除栈中除根以外的所有fragment
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentStack.clear();
	}

	/**
	 * 退出Fragment
	 */
	public void fragmentBack() {
		if (fragmentStack.size() > 0) {
			FragmentManager fm = getSupportFragmentManager();
			// popBackStack runs later, while the list is trimmed at once, so the list leads the
			// FragmentManager briefly.
			fm.popBackStack();
			fragmentStack.remove(fragmentStack.size() - 1);
		}
	}

	/**
	 * 获取当前显示的Fragment
	 */
	public BaseFragment getCurrentShowFragment() {
		
		BaseFragment fragment=null;
		// Returns null when nothing is pushed and no root is shown.
		if(fragmentStack.size()==0)
		{
			if(mRootFragmentArray!=null && mRootFragmentArray.size()>0)
			{
				if(mShowFragmentIndex!=-1)
				{
					fragment=mRootFragmentArray.get(mShowFragmentIndex);
				}	
			}
		}else
		{
			fragment=fragmentStack.get(fragmentStack.size()-1);
		}
		return fragment;
	}

	/**
	 * 获取Fragment栈中Fragment的数量
	 */
	public int fragmentCount() {
		return fragmentStack.size();
	}

	@Override
	public void onBackPressed() {
		Logs.i("TAG", "BaseFragmentActivity.onBackPressed");
		// Never calls super, so with an empty stack Back does nothing.
		fragmentBack();
	}
	//================进度条逻辑业务=============//
	public void showProgressDialog() {
		if  (activity != null) {
			if (dialog == null) {
				dialog = new WaitProgressDialogs(activity,
						R.style.CustomProgressDialog, 100, 100);
			}
			// Any exception from showing the dialog is ignored.
			try {
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} catch (Exception e) {
			}
		}
	}
	//===============获取进度窗Begin=========================//  
	public void showProgressDialog(Activity activity) {
		// The parameter hides the field; it is used only for the null check and, the first time,
		// to build the dialog, which then stays bound to that activity.
		if  (activity != null) {
			if (dialog == null) {
				dialog = new WaitProgressDialogs(activity,
						R.style.CustomProgressDialog, 100, 100);
			}
			try {
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} catch (Exception e) {
			}
		}
	}
	public void showToast(String msg,int id)
	{
		Toast mToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // The default toast view is cast to LinearLayout and the image is inserted at child index
        // 0, before the message.
        LinearLayout toastView = (LinearLayout) mToast.getView();
        ImageView imageCodeProject = new ImageView(activity);
        imageCodeProject.setImageResource(id);
        toastView.addView(imageCodeProject, 0);
        mToast.show();
	}
	public void hideProgressDialog() {
		// Dismiss is skipped once the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	public void hideProgressDialog(Activity activity) {
		if (activity != null
				&& !activity.isFinishing()) {
			if (dialog != null) {
				if (dialog != null) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	//=============进度窗end===========================//
	public List<BaseFragment> getFragmentStack() {
		// Returns the live list, so changes by callers alter the stack directly.
		return fragmentStack;
	}

	public List<BaseFragment> getmRootFragmentArray() {
		return mRootFragmentArray;
	}


}
