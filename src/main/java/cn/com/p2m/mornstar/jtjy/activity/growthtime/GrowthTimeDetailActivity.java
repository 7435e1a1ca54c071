/*
 * Shows the detail of one growth-time entry for a baby. initData reads userId, babyInfoId and
 * objectId from the launching Intent, and loadDate posts them to the "babyGrowDetail" business
 * path. On success, updateUI writes the returned title, image and content into views that initGui
 * bound earlier. The header background follows Config.BADYSEX through initSkin, which runs once
 * from initGui and again from changeSkin.
 */
package cn.com.p2m.mornstar.jtjy.activity.growthtime;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.MyBabyGrowDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.MyBabyGrowDetailResult;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

public class GrowthTimeDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout head_title_rlayout;
	
    /**
     * Fragment当前状态是否可回退
     */
    private BaseFragment mBackHandedFragment;
    
    /**
	 * 成长时光标题LAYOUT
	 */
	private TextView mDetailTitleTV;

	/**
	 * 成长时光图片LAYOUT
	 */
	private ImageView mDetailImgIV;
	
	/**
	 * 成长时光文字内容LAYOUT
	 */
	private TextView mDetailContentTV;
	
	/**
	 * WebView文字内容LAYOUT
	 */
	private WebView mDetailContentWV;
	
	@Override
	protected int getContentLayout() {
		return R.layout.growtimedetail_fragment_layout;
	}

	@Override
	protected void initGui() {
		// The header layout is bound before initSkin runs at the end of this method, because the
		// posted runnable writes its background.
		head_title_rlayout = (RelativeLayout) this.findViewById(R.id.head_title_rlayout);
		
		// These title-bar fields come from BaseActivity. The left button acts as back and the
		// right icon is hidden because this screen has no right-hand action.
		titleLeftBtn = (Button) this.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) this.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) this.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		
		mDetailTitleTV = (TextView) findViewById(R.id.growdetail_title_tv);
		mDetailImgIV = (ImageView) findViewById(R.id.growdetail_babyimg_iv);
		mDetailContentTV = (TextView) findViewById(R.id.growdetail_content_tv);
		
		initSkin();
	}
	
	/**
	 * Posts the background change to the UI thread. Only the boy and girl constants pick a
	 * drawable, so any other Config.BADYSEX value keeps the layout's own background. When activity
	 * is null, nothing is posted.
	 */
	private void initSkin() {
		if (activity != null) {		
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {					
			
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		Intent intent = getIntent();
		// Each extra comes back null if the caller did not set it, and is sent as-is in the
		// request.
		String userId = intent.getStringExtra("userId");
		String babyInfoId = intent.getStringExtra("babyInfoId");
		String objectId = intent.getStringExtra("objectId");
		
		loadDate(userId, babyInfoId, objectId);
	}
	
	/**
	 * A progress dialog is shown here, and each callback hides it, so every request ends with the
	 * dialog closed.
	 */
	private void loadDate(String userId, String babyInfoId, String objectId) {
		showProgressDialog();

		final String dataUrl = AppURL.getBusinessPath("babyGrowDetail");
		Logs.i("TAG", "成长时光详情：" + dataUrl);

		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("babyInfoId", babyInfoId);
		params.put("objectId", objectId);
		
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MyBabyGrowDetailEntity>(MyBabyGrowDetailEntity.class) {
			@Override
			public void onSuccess(MyBabyGrowDetailEntity result) {
				hideProgressDialog();
				// The dialog is hidden before this check, so a response without a result leaves
				// the views as laid out but still closes the dialog.
				if (null != result.getResult()) {
										
					updateUI(result.getResult());
				}
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				Logs.i("TAG", "GrowthTimeFragment.onFailure()--" + errorCode + "," + errorMsg);
				hideProgressDialog();
			}
		});
	}
	
	/**
	 * Each text view is overwritten only when its value is non-empty, so a missing field keeps the
	 * layout's text. The title is used for both the title bar and the detail title.
	 */
	private void updateUI(MyBabyGrowDetailResult result) {
		
		if (StringTools.isNotEmpty(result.getTitle())) {
			titleTopTitleTv.setText(result.getTitle());
		}
		
		if (StringTools.isNotEmpty(result.getTitle())) {
			mDetailTitleTV.setText(result.getTitle());
		}
		
		// A non-empty image URL makes the view visible and loads it with ic_stub and ic_error as
		// placeholders. An empty URL hides the view entirely, so no blank space is left.
		if (StringTools.isNotEmpty(result.getBabyImg())) {
			mDetailImgIV.setVisibility(View.VISIBLE);
			ImageHelper.getSingleton(getApplicationContext()).load(
					1,
					result.getBabyImg(), mDetailImgIV, R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			mDetailImgIV.setVisibility(View.GONE);
		}
				
		if (StringTools.isNotEmpty(result.getContent())) {
			mDetailContentTV.setText(result.getContent());
		}
	}

    /**
     * 处理返回键：先询问当前Fragment是否消耗该事件
     */
    @Override
    public void onBackPressed() {
        // The tracked fragment gets the first chance to consume back. Otherwise a non-empty
        // fragment back stack is popped; with an empty stack the activity finishes.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The title-bar left button closes the screen directly, without the fragment check
			// that onBackPressed makes.
			case R.id.leftBtn:// 返回
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Re-applies the header background after the baby's sex setting changes.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}
}
