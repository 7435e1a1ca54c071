/*
 * Shows the signed-in member's growth assessment records as a paged list. recordView posts the
 * member id with pageNo and pageSize to the "crowthlist" endpoint, and the response callback
 * replaces the adapter on the first page or appends to it on later pages. currentPageInfo is the
 * shared paging state: a pull from the header resets it and reloads, a pull from the footer loads
 * the next page unless the last page was reached, and a failed request shows a retry layout whose
 * tap reloads after a delay. Tapping a record opens AssessmentResultActivity with that record's
 * values as extras.
 */
package cn.com.p2m.mornstar.jtjy.fragment.assessment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.AssessmentResultActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeRecordAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListItem;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的评估记录Fragment
 */
public class MyAssessmentRecordFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * 自定义刷新控件
	 */
	private PullToRefreshView mPullToRefreshView;
	// 适配器
	private MainThreeRecordAdapter adapter;
	private ListView listview;
	// 标记当前的列表信息
	private PageVo currentPageInfo = null;

	private RelativeLayout head_title_rlayout;
	/**
	 * Retry view: showLayout makes it visible when a request fails or returns a non-success
	 * status, and tapping it hides it again and starts a delayed reload.
	 */
	private View loading_again_layout;

	@Override
	public int getMianLayout() {
		return R.layout.myassessmentrecord_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("评估记录");

		listview = (ListView) mainView
				.findViewById(R.id.myAssessmentRecord_listview);
		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.record_pull_refresh_view);
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
	}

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
		listview.setOnItemClickListener(new onItemClickListener());
		loading_again_layout.setOnClickListener(this);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// A fully transparent selector, so pressed rows show no highlight.
		listview.setSelector(new ColorDrawable(0));
	}

	@Override
	public void initData() {
		// A fresh PageVo means the first request asks for the page after this object's starting
		// number.
		currentPageInfo = new PageVo();
		recordView();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void recordView() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("crowthlist");
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		// pageNo is one past the page last recorded, so if the last response set the number to n,
		// this request asks for page n + 1; the 1L suffix sends it as a long.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<BabyCrowListEntity>(
						BabyCrowListEntity.class) {

					@Override
					public void onSuccess(BabyCrowListEntity result) {
						hideProgressDialog();
						if (result != null) {
							// Status code 1 is treated as success; any other code brings up the
							// retry layout.
							if (result.getStatus().getCode() == 1) {
								mPullToRefreshView.setVisibility(View.VISIBLE);
								// The paging state is replaced only when the response carries page
								// info; otherwise the old state decides below whether the list is
								// replaced or appended to.
								if (result.getPage() != null) {
									currentPageInfo = PageVo.getPageVo(result
											.getPage());
								}
								// A null or empty list leaves the adapter unchanged and stops the
								// refresh indicators.
								if (result.getResult().getList() != null
										&& result.getResult().getList().size() > 0) {
									// A first page builds a new adapter, which drops rows from any
									// earlier load; later pages append through addData, which
									// depends on a first page having already created the adapter.
									if (currentPageInfo.isFirstPage()) {
										adapter = new MainThreeRecordAdapter(getActivity(),
												result.getResult().getList());
										listview.setAdapter(adapter);
									} else {
										adapter.addData(result.getResult().getList());
									}
									updateComplete();
								} else {
									hideProgressDialog();
									updateComplete();
								}
							} else {
								showLayout();
								hideProgressDialog();
							}
						}
						// Reached on every success path, including a null result, so the progress
						// dialog is hidden however the response was handled.
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						// On failure the paging state is kept, so a retry asks for the same page
						// again.
						showLayout();
						hideProgressDialog();
						updateComplete();
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			// The reload happens after a 500 ms delay, through showLoading, and reuses the current
			// paging state.
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		}
	}

	/**
	 * 延时重新加载
	 */
	private void showLoading() {
		// new Handler() binds to the looper of the calling thread, here the main thread that
		// dispatched the click.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				recordView();
			}
		}, 500);
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	public class onItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			// The cast relies on the adapter's rows being BabyCrowListItem objects, as the list
			// the adapter was given from the response holds.
			BabyCrowListItem item = (BabyCrowListItem) listview
					.getItemAtPosition(position);
			Intent intent = new Intent(activity, AssessmentResultActivity.class);
			// These extra keys must match the ones AssessmentResultFragment reads for height and
			// weight.
			intent.putExtra("babyheight", item.getResultStature());
			intent.putExtra("babyweight", item.getResultWeight());
			intent.putExtra("advice", item.getAssessResult());
			startActivity(intent);
		}
	}

	/**
	 * 结束刷新
	 */
	public void updateComplete() {
		// Both indicators are stopped, because the same load path serves header and footer
		// refreshes.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// At the last page no request is sent; the indicators stop and a toast says there is
		// nothing more.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			// 没有数据了的时候显示
			toast("没有更多了");
		} else {
			// 加载数据
			recordView();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header indicator is completed at once with the current time as its label, before the
		// reload has finished; resetting currentPageInfo then makes the request restart from a
		// fresh PageVo instead of continuing after the last loaded page.
		mPullToRefreshView
				.onHeaderRefreshComplete("最近更新:"
						+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
								.format(new Date()));
		currentPageInfo = new PageVo();
		recordView();
	}
	@Override
	public void changeSkin() {
		initSkin();
	}
}
