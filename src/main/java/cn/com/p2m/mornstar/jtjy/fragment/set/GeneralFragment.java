/*
 * Shows the general settings page: a title bar, a header tinted from Config.BADYSEX and a toggle
 * button. The toggle is looked up in initView, and the left title button is the only view given a
 * click listener, which pops this fragment.
 */
package cn.com.p2m.mornstar.jtjy.fragment.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

/**
 * 通用设置
 * 
 * @ClassName: GeneralFragment
 *
 */
public class GeneralFragment extends BaseFragment implements View.OnClickListener{

	private ToggleButton switchOff_tb;
	
	private RelativeLayout head_title_rlayout;
	
	@Override
	public int getMianLayout() {
		return R.layout.general_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("通用设置");
		
		// Its state comes only from the layout and the user's taps, since this class neither sets
		// nor reads it.
		switchOff_tb = (ToggleButton) mainView.findViewById(R.id.switchOff_tb);
		
		initSkin();
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			fragmentBack();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Follows the same tint rule as the other settings screens: the boy and girl constants each
	 * pick a header drawable, while any other value or a null activity leaves the header as laid
	 * out.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}
	
	@Override
	public void changeSkin() {
		initSkin();
	}
}
