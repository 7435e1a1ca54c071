/*
 * Shows the general settings screen: a toggle that stops or resumes JPush delivery, and a
 * clear-cache entry that opens a confirm dialog. initGui binds the title bar and controls and
 * applies the skin. initAction attaches the click and toggle listeners. initData sets the toggle
 * from JPush's current stopped state. The toggle listener is the only code here that changes push
 * state, and the same skin routine serves both setup and changeSkin.
 */
package cn.com.p2m.mornstar.jtjy.activity.set;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.jpush.android.api.JPushInterface;

/**
 * 通用设置 1.推送消息开关 2.清除缓存
 */
public class GeneralActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView general_clear_tv;
	private LayoutInflater inflater;
	private RelativeLayout head_title_rlayout;
	/**
	 * Checked means push is running; unchecked means JPushInterface reports it stopped.
	 */
	private ToggleButton switchOff_tb;

	@Override
	protected int getContentLayout() {
		return R.layout.general_fragment_layout;
	}

	@Override
	protected void initGui() {
		
		head_title_rlayout=(RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv=(ImageView) findViewById(R.id.rightBtn);
		switchOff_tb = (ToggleButton) findViewById(R.id.switchOff_tb);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("通用设置");
		general_clear_tv = (TextView) findViewById(R.id.general_clear_tv);
		
		initSkin();
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		general_clear_tv.setOnClickListener(this);
		switchOff_tb.setOnCheckedChangeListener(new ChangeListener());
	}

	@Override
	protected void initData() {
		// setChecked notifies a change listener only when the checked state actually flips. So if
		// the listener is already attached, moving the toggle from unchecked to checked here also
		// calls resumePush.
		if (JPushInterface.isPushStopped(activity)) {
			switchOff_tb.setChecked( false);
		} else {
			switchOff_tb.setChecked( true);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.general_clear_tv:
			dialog();
			break;
		case R.id.leftBtn: {
			finish();
			break;
		}

		}
	}

	

	public class ChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if(isChecked){
				JPushInterface.resumePush(getApplicationContext());
			}else{
				JPushInterface.stopPush(getApplicationContext());
			}
		}
		
	}
	
	/**
	 * Posts the skin update to the UI thread, and does nothing when activity is null. A BADYSEX
	 * value matching neither constant leaves the title background and toggle drawable as the
	 * layout defined them.
	 */
	private void initSkin(){
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(Config.BADYSEX==Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						switchOff_tb.setButtonDrawable(R.drawable.generalset_btn_bg_blue_selector);
					}else if(Config.BADYSEX==Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						switchOff_tb.setButtonDrawable(R.drawable.generalset_btn_bg_selector);
					}
				}
			});
		}
	}
	
	private void dialog() {
		
		// Inflates a fresh dialog layout on each tap, so every confirm dialog has its own buttons.
		// The dialog is final so both button listeners can dismiss it.
		inflater=LayoutInflater.from(activity);
		View  view =inflater.inflate(R.layout.general_fragment_popwind_digol_layout,null);
		AlertDialog
		.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		final AlertDialog dialog= builder.create();
		TextView delSuer = (TextView) view
				.findViewById(R.id.queding);
		TextView delNo = (TextView) view
				.findViewById(R.id.quxiao);
		delSuer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                toastLong("缓存清除成功！");
                dialog.dismiss();
			}
		});
		delNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void changeSkin() {
		// Reapplies the same BADYSEX-based title and toggle drawables as at setup.
		initSkin();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
