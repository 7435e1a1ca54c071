/*
 * Shows the detail screen for one forum post. initView sets up the title bar with back, share and
 * delete icons, plus the list and the submit text. initAction puts click handling on the back and
 * delete icons. initData builds ten local BabyTiebaBean rows and reads the post id from the
 * fragment arguments. Each handled click first hides the soft keyboard, then either goes back or,
 * when a post id is present, posts a delete request. A status code of 1 toasts the server message
 * and finishes the hosting activity; any other outcome toasts a failure message.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.babytieba.TiebaDetailsAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.BabyTiebaBean;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TiebaDetailsFragment extends BaseFragment implements View.OnClickListener{

	private MyListView listview;
	private List<BabyTiebaBean> list;
	private TiebaDetailsAdapter adapter;
	private TextView submit_tv;
	/**
	 * Stays null until initData reads the "forumId" argument, and deleteTiezi sends nothing while
	 * StringTools.isEmpty reports it empty.
	 */
	private String forumId = null;
	@Override
	public int getMianLayout() {
		return R.layout.tiebadetails_fragment_layout;
	}
	private ImageView titleRightIvTwo;

	@Override
	public void initView() {
		titleLeftBtn = (Button) mainView.findViewById(R.id.tiebaDetails_leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.tiebaDetails_topTitle);
        titleRightIv=(ImageView)mainView.findViewById(R.id.tiebaDetails_rightBtn);
        titleRightIvTwo=(ImageView)mainView.findViewById(R.id.tiebaDetails_rightBtnTwo);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIvTwo.setVisibility(View.VISIBLE);
        
        titleTopTitleTv.setText("帖子详情");
        
        titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.fenxiang));
        titleRightIvTwo.setImageDrawable(getResources().getDrawable(R.drawable.tieba_delete));
        
		listview = (MyListView) mainView.findViewById(R.id.tiebadetails_listview);
		submit_tv = (TextView) mainView.findViewById(R.id.tiebaDetails_submit_tv);
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		titleRightIvTwo.setOnClickListener(this);
	}

	@Override
	public void initData() {
		tiebaDetailsListview();
		// The fragment must be created with an arguments Bundle, because getArguments() returns
		// null otherwise and this call would throw.
		forumId = getArguments().getString("forumId");
		Logs.i("TAG", "forumId="+forumId);
		
	}

	@Override
	public void changeSkin() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	@Override
	public void onClick(View v) {
		// Runs for every click before the id switch, so the keyboard is dismissed whichever view
		// was tapped.
		hiddlekeyboard();
		switch (v.getId()) {

		case R.id.tiebaDetails_leftBtn: // 返回
			fragmentBack();
			break;
		case R.id.tiebaDetails_rightBtnTwo: // 删除帖子
			this.deleteTiezi();
			break;

		}
	}
	
	private void deleteTiezi() {
		if (!StringTools.isEmpty(forumId)) {
			this.deleteTieziInfoById(forumId);
		}
	
	}
	
	private void deleteTieziInfoById(String id) {
		String dataUrl = AppURL.getBusinessPath("deleteMyPosted");
		Logs.i("TAG", "删除帖子详情 ="+dataUrl);
		RequestParams params = new RequestParams();
		// The post id is sent as the form field forumId in the POST body.
		params.put("forumId", forumId);

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<TipEntity>(TipEntity.class) {
					@Override
					public void onSuccess(TipEntity result) {
						if (result != null) {
							// Code 1 is the only success case. finish() closes the whole hosting
							// activity, not just this fragment.
							if (result.getStatus() != null && result.getStatus().getCode() == 1) {
								toast(result.getStatus().getMessage());
								activity.finish();
								
							}else {
								// A response whose status is null falls back to the fixed failure
								// text instead of dereferencing it.
								toast(result.getStatus() != null ? result.getStatus().getMessage() : "删除帖子失败！");
							}
						} else {
							toast("删除帖子失败！");
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						// Request or parsing failures surface errorMsg exactly as the handler
						// supplies it.
						toast(errorMsg);
					}
				});
	}
	private void tiebaDetailsListview(){
		list=new ArrayList<BabyTiebaBean>();
		// Builds ten rows from the loop index. For i = 0 the row reads age "2岁3个月", floor "1楼" and
		// time "5分钟前", and each later row shifts every number up by one.
		for (int i = 0; i < 10; i++) {
			BabyTiebaBean bean=new BabyTiebaBean();
			bean.setTiebaUserName("毛小虎"+i);
			bean.setTiebaBabyDate((i+2)+"岁"+(i+3)+"个月");
			bean.setTiebaFloor((i+1)+"楼");
			bean.setTiebadetails("我的话还是等会看看"+i);
			bean.setTiebaTime((i+5)+"分钟前");
			bean.setTiebaImage("2130837685");
			list.add(bean);
		}
		
	}
	/**
	 * 隐藏键盘
	 */
	private boolean hiddlekeyboard(){
			boolean b=false;
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    // getCurrentFocus() returns null when no view has focus, and the exception this
			    // causes is caught below instead of crashing the click.
			    b = imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Logs.e("TAG","隐藏键盘失败！");
		}
		// True only when the input method reports that it hid the keyboard; false on every other
		// path, including the caught exception.
		return b;
	
	}
}
