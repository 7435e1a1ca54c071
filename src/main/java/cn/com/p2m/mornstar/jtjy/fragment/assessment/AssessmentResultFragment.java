/*
 * Shows one growth assessment result: initView wires the shared title bar and finds the height and
 * weight text views, initData copies the "babyheight" and "babyweight" intent extras of the host
 * activity into a BabyCrowListItem and displays them, and initSkin tints the header to match the
 * baby's sex held in Config.BADYSEX. Only the left title button gets a listener, and it closes the
 * host activity.
 */
package cn.com.p2m.mornstar.jtjy.fragment.assessment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListItem;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;

public class AssessmentResultFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView mResultHeightTV;
	private TextView mResultWeightTV;
	/**
	 * Holds only the two strings read from the intent; it is built in initData and never sent
	 * anywhere.
	 */
	private BabyCrowListItem mBabyCrowListItem;
	private RelativeLayout head_title_rlayout;
	@Override
	public int getMianLayout() {
		return R.layout.assessment_result_fragment_layout;
	}

	@Override
	public void initView() {
		titleLeftBtn=(Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv=(TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv=(ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("评估结果");
		titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
		// The header layout must be found before initSkin runs, because initSkin's runnable sets
		// its background.
		head_title_rlayout=(RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		mResultHeightTV = (TextView) mainView.findViewById(R.id.resultheight);
		mResultWeightTV = (TextView) mainView.findViewById(R.id.resultweight);
		initSkin();
	}
	/**
	 * Posts the background change to the UI thread, so it can be called from changeSkin on any
	 * thread; with no activity attached nothing happens, and a BADYSEX value matching neither
	 * constant leaves the current background as it is.
	 */
	private void initSkin(){
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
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
		mBabyCrowListItem = new BabyCrowListItem();
		// The result comes in the intent extras, under the keys that AssessmentResultActivity reads.
		mBabyCrowListItem.setResultStature(activity.getIntent().getStringExtra("babyheight"));
		mBabyCrowListItem.setResultWeight(activity.getIntent().getStringExtra("babyweight"));
		// The views show the values read back from the item, which are the same strings as the
		// extras.
		mResultHeightTV.setText(mBabyCrowListItem.getResultStature());
		mResultWeightTV.setText(mBabyCrowListItem.getResultWeight());

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the left button is dispatched; any other view id falls through to the empty
		// default.
		switch (v.getId()) {
		case R.id.leftBtn:
			activity.finish();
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
