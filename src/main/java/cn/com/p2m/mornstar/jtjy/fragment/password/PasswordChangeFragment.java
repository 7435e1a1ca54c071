/*
 * Shows a password-change screen whose title bar and submit button are colored by Config.BADYSEX.
 * The submit button opens CollectionActivity, and the back button returns to the previous
 * fragment.
 */
package cn.com.p2m.mornstar.jtjy.fragment.password;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.collection.CollectionActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

/**
 * 密码修改Fragment
 *
 */
public class PasswordChangeFragment extends BaseFragment {
    
    
    private RelativeLayout head_title_rlayout;
    
    private TextView passwordchange_submit;
    
    @Override
    public int getMianLayout() {
        return R.layout.passwordchange_fragment_layout;
    }

    @Override
    public void initView() {
        head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        titleTopTitleTv.setText("密码修改");
        passwordchange_submit = (TextView) mainView.findViewById(R.id.passwordchange_submit);
        initSkin();
    }
    /**
     * Runs on the UI thread and only while an activity is attached; if BADYSEX matches neither
     * constant, the layout's backgrounds are kept.
     */
    private void initSkin() {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Config.BADYSEX==Config.BADYSEX_BOY) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
                        passwordchange_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                    }else  if (Config.BADYSEX==Config.BADYSEX_GIRL) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2); 
                        passwordchange_submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                    }
                }
            });
        }
    }

    @Override
    public void initAction() {
        // Both listener instances are stateless and dispatch only on the clicked view's id.
        passwordchange_submit.setOnClickListener(new PasswordChangeOnClick());
        titleLeftBtn.setOnClickListener(new PasswordChangeOnClick());
    }


    @Override
    public void initData() {
        
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    
    public class PasswordChangeOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.passwordchange_submit:
			    // Starts CollectionActivity with no extras, and this screen reads no input before
			    // doing so.
			    Intent intent = new Intent(activity, CollectionActivity.class);
                startActivity(intent);
				break;
			case R.id.leftBtn:
			    fragmentBack();
			    break;
			}
		}
    	
    }

    /**
     * Re-applies the background choice when the skin setting changes.
     */
    @Override
    public void changeSkin() {
        initSkin();
    }

}
