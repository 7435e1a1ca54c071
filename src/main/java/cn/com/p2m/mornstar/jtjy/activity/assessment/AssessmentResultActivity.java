/*
 * Shows the outcome of a baby growth assessment. It reads height, weight and overall verdict
 * strings from the launching Intent, shows the height and weight as they are, and builds a
 * highlighted advice sentence from the three. The title bar has a back button and a share button,
 * and the header background follows the baby's sex in Config. initAction and initData use views
 * that initGui looks up, so initGui has to run first.
 */
package cn.com.p2m.mornstar.jtjy.activity.assessment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.thirdapi.ShareUtil;

/**
 * 评估结果
 */
public class AssessmentResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * The height and weight views show the raw Intent strings, while mBabyAdvice gets the HTML
	 * sentence built by setAdvice.
	 */
	private TextView mResultHeightTV, mResultWeightTV, mBabyAdvice;
	private RelativeLayout  head_title_rlayout;
	@Override
	protected int getContentLayout() {
		return R.layout.assessment_result_fragment_layout;
	}

	@Override
	protected void initGui() {
		this.titleLeftBtn = (Button) this.findViewById(R.id.leftBtn);
		this.titleRightIv = (ImageView) this.findViewById(R.id.rightBtn);
		this.titleTopTitleTv = (TextView) this.findViewById(R.id.topTitle);
		this.titleRightIv = (ImageView) this.findViewById(R.id.rightBtn);
		this.titleLeftBtn.setVisibility(View.VISIBLE);
		this.titleRightIv.setVisibility(View.VISIBLE);
		this.titleTopTitleTv.setText("评估结果");
		// The right title button is reused as the share button, so its image is swapped for the
		// share icon.
		this.titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
		this.head_title_rlayout = (RelativeLayout) this.findViewById(R.id.head_title_rlayout);
		this.mResultHeightTV = (TextView) this.findViewById(R.id.resultheight);
		this.mResultWeightTV = (TextView) this.findViewById(R.id.resultweight);
		this.mBabyAdvice = (TextView) this.findViewById(R.id.baby_advice);
		initSkin();
	}

	/**
	 * Picks the boy or girl header background from Config.BADYSEX, posted through runOnUiThread.
	 * Any other value leaves the background unchanged, and nothing happens while activity is null.
	 */
	private void initSkin(){
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					if(Config.BADYSEX == Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}
	
	@Override
	protected void initAction() {
		this.titleLeftBtn.setOnClickListener(this);
		this.titleRightIv.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// A missing extra comes back as null, and setAdvice then matches no branch because
		// "正常".equals(null) is false.
		Intent intent=this.getIntent();
		String mBabyheight=intent.getStringExtra("babyheight");
		String mBabyweight=intent.getStringExtra("babyweight");
		String advice=intent.getStringExtra("advice");
		mResultHeightTV.setText(mBabyheight);
		mResultWeightTV.setText(mBabyweight);
		setAdvice(mBabyheight,mBabyweight,advice);
	}

	/**
	 * Only two advice values lead anywhere. "正常" needs height and weight to be "正常" as well and
	 * gives the good-development line. "异常" picks one of eight height/weight pairs. For example,
	 * advice "异常" with "偏矮" and "偏瘦" gives the fourth sentence. Any other combination, including
	 * "异常" with both "正常", leaves the advice text as the layout set it.
	 */
	private void setAdvice(String mBabyheight, String mBabyweight, String advice) {
		if("正常".equals(advice)&&"正常".equals(mBabyheight)&&"正常".equals(mBabyweight)){
			mBabyAdvice.setText(Html.fromHtml("您的宝宝发育水平<font color='#FBBC6A'>良好</font>!"));
		}else if("异常".equals(advice)){
			if("偏高".equals(mBabyheight)&&"偏重".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏高</font>，体重发育<font color='#FBBC6A'>偏重</font>!"));
			}
			else if("偏高".equals(mBabyheight)&&"偏瘦".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏高</font>，体重发育<font color='#FBBC6A'>偏瘦</font>!"));
			}
			else if("偏矮".equals(mBabyheight)&&"偏重".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏矮</font>，体重发育<font color='#FBBC6A'>偏重</font>!"));
			}
			else if("偏矮".equals(mBabyheight)&&"偏瘦".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏矮</font>，体重发育<font color='#FBBC6A'>偏瘦</font>!"));
			}
			else if("正常".equals(mBabyheight)&&"偏瘦".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>正常</font>，体重发育<font color='#FBBC6A'>偏瘦</font>!"));
			}else if("正常".equals(mBabyheight)&&"偏重".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>正常</font>，体重发育<font color='#FBBC6A'>偏重</font>!"));
			}else if("偏高".equals(mBabyheight)&&"正常".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏高</font>，体重发育<font color='#FBBC6A'>正常</font>!"));
			}else if("偏矮".equals(mBabyheight)&&"正常".equals(mBabyweight)){
				mBabyAdvice.setText(Html.fromHtml("您的宝贝身高发育在同龄人中<font color='#FBBC6A'>偏矮</font>，体重发育<font color='#FBBC6A'>正常</font>!"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.rightBtn:
			Share();
			break;
		}
	}

	/**
	 * initShare is given the activity before Share is called with the title, text and launcher
	 * icon.
	 */
	private void Share() {
		ShareUtil.initShare(activity);
		ShareUtil.Share("【评估】育儿评估结果","宝宝评估",R.drawable.ic_launcher);//活动内容通过参数传进去
	}

	/**
	 * finish is called after super.onBackPressed, so the screen closes even if the default
	 * handling did not close it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.finish();
	}

	/**
	 * Reapplies the header background when the skin changes.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}
}
