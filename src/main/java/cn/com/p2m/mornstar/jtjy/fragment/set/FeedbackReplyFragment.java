/*
 * Shows a fixed "feedback reply" screen that has only a title bar. It sets the title, hides the
 * right title button, wires the left button to go back and tints the header from Config.BADYSEX;
 * initData loads nothing.
 */
package cn.com.p2m.mornstar.jtjy.fragment.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

/**
 * 反馈回复
 * 
 * @ClassName: FeedbackReplyFragment
 */
public class FeedbackReplyFragment extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout head_title_rlayout;

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("反馈回复");
		initSkin();
	}

	@Override
	public int getMianLayout() {
		return R.layout.feedbackreply_fragment_layout;
	}

	/**
	 * Runs on the UI thread through the activity; when the activity is null, or BADYSEX matches
	 * neither constant, the header keeps its layout background.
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

	/**
	 * Only the left title button is registered, so leftBtn is the only id that does anything here.
	 */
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

	@Override
	public void changeSkin() {
		initSkin();
	}
}
