/*
 * Sets up a shared lifecycle for the app's fragments. onAttach binds the host as a
 * BaseFragmentActivity and, if possible, as a FragmentListener; onCreate requires the host to
 * implement BackHandledInterface; and onStart reports the fragment to that host. Subclasses supply
 * the layout id and three hooks that run in a fixed order: initView after inflation, then initData
 * and initAction once the activity is created. The remaining helpers forward navigation and
 * progress dialogs to the host activity and show toasts.
 */
package cn.com.p2m.mornstar.jtjy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseFragmentActivity;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.listener.FragmentListener;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.view.WaitProgressDialogs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

	  protected WaitProgressDialogs dialog;
	
    /**
     * Set in onAttach; null before attachment, which is why the dialog helpers check it.
     */
    protected BaseFragmentActivity activity = null;

    /**
     * Stays null when the host does not implement FragmentListener, because the cast failure is
     * caught and only logged.
     */
    public FragmentListener fragmentListener = null;

    /**
     * Assigned before initView runs, so initView and the later hooks can look up child views from
     * it.
     */
    protected View mainView = null;
    
    protected BackHandledInterface mBackHandledInterface;
 
    protected Button titleLeftBtn;

	protected TextView titleTopTitleTv;

	protected ImageView titleRightIv;
	
    // Toast对象
    public Toast mToast;

    /**
     * 上次点击的时间。
     */
    private long lastClickTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        // A host without BackHandledInterface makes fragment creation fail with a
        // ClassCastException.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so the host always holds the fragment that started most
		// recently.
		mBackHandledInterface.setSelectedFragment(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast is unguarded, so a host that is not a BaseFragmentActivity throws here.
		this.activity = (BaseFragmentActivity) activity;
		try {
			this.fragmentListener = (FragmentListener) activity;
		} catch (Exception e) {
			Logs.e("TAG", "事件转换失败");
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false leaves attachment to the framework, which adds the returned view to the
        // container itself.
        mainView = inflater.inflate(getMianLayout(), container, false);
        initView();
        return mainView;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initData always runs before initAction, and both run before the superclass call;
		// MainFragment relies on this, because its pager adapter exists before its page listener
		// is wired.
		initData();
		initAction();
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
	
    // 初始化数据
 	public abstract void initData();

 	public abstract void initAction();

 	public abstract void initView();
 	
 	/**
 	 * Must return the layout resource that onCreateView inflates into mainView.
 	 */
 	public abstract int getMianLayout();

 	public abstract boolean onBackPressed();
 	
 	public abstract void changeSkin();
 	
	protected String getTime() {
		// Produces month-day followed by a 24-hour hour:minute, with no year, and builds a new
		// formatter on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);

		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
	
	 public void addFragment(BaseFragment f){
	    	// Needs the fragment to be attached, because activity is dereferenced without a check.
	    	activity.addFragment( f);
	 }
	 
	 public void fragmentBack()
	    {
		 activity.fragmentBack();
	    }
	 
	 /**
	  * A click is fast when under 500 ms have passed since the last accepted click. Rejected
	  * clicks do not move lastClickTime. For clicks at 1000, 1300 and 1600 ms, the second is
	  * rejected (300 ms) and the third is accepted (600 ms after 1000). The first call sees
	  * lastClickTime 0 and is accepted, and a zero or negative gap also counts as not fast.
	  */
	 public boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < 500) {
				return true;
			}
			lastClickTime = time;
			return false;
		}

		@Override
		public void startActivity(Intent intent) {
			super.startActivity(intent);
			// Every activity launched from a fragment gets the slide-in transition; this must
			// follow the superclass call so it applies to that launch.
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
		

		 protected void showProgressDialog()
		    {
		    	  // Does nothing while the fragment is detached.
		    	  if (activity != null) {
		    		  activity.showProgressDialog();
					}
		    }
		    
		    protected void hideProgressDialog()
		    {
		    	  if (activity != null) {
		    		  activity.hideProgressDialog();
					}
		    }
		    
		    /**
		     * 
		      * @Title: showToast
		     * @Description: 自定义toast
		     * @return void
		     */
		    public void showToast(String msg)
		    {
		        // 只有mToast==null时才重新创建，否则只需更改提示文字
		        if (mToast == null)
		        {
		            mToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		        }
		        else
		        {
		            mToast.setText(msg);
		        }
		        // mToast is shared with the image variant below, so after that runs, this reuses a
		        // centred toast that still carries its image.
		        mToast.show();
		    }

		    public void toast(String msg)
		    {
		        // Creates a fresh Toast on each call, so rapid calls queue up instead of replacing
		        // one another's text.
		        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		    }
		    
		    public void toast(int id)
		    {
		        // Resolves the id through this fragment's resources, which requires the fragment
		        // to be attached.
		        Toast.makeText(activity, getResources().getString(id), Toast.LENGTH_SHORT).show();
		    }
		    
		    /**
		     * 带图片的居中自定义toast
		      * @Title: showToast
		     * @return void
		     */
		    public void showToast(String msg, int id)
		    {
		            // Always builds a new Toast and overwrites mToast, instead of reusing the
		            // existing one.
		            mToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		            mToast.setGravity(Gravity.CENTER, 0, 0);
		            LinearLayout toastView = (LinearLayout)mToast.getView();
		            ImageView imageCodeProject = new ImageView(getActivity());
		            imageCodeProject.setImageResource(id);
		            // Inserting at index 0 places the image ahead of the message text.
		            toastView.addView(imageCodeProject, 0);
		        mToast.show();
		    }
		   
}
