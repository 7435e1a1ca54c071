/*
 * Shows a paged list from the queryQuestionList endpoint, sent without a channelId, in a
 * pull-to-refresh ListView, with a retry view that appears when a load fails or brings back
 * nothing. Setup runs initView, then initAction, then initData, which resets paging and loads the
 * first page. Header pulls, footer pulls and taps on the retry view all end in loadData, whose
 * callback builds or extends the adapter, toggles the retry view and stops both refresh
 * indicators. isFirstIn keeps the progress dialog off for the very first load, and updateAdapter
 * lets other code rebind the rows already held.
 */
package cn.com.p2m.mornstar.jtjy.fragment.maintwo;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.adapter.health.HealthMainListAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.main.two.HealthEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.two.HealthTriageListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 健康
 */
public class HealthAllFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	private ListView mListView;
	private HealthMainListAdapter healAdapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Retry view: showLayout makes it visible after a failure, a status other than 1, or an empty
	 * list; it is hidden when a status 1 response arrives or when a retry starts.
	 */
	private View loading_again_layout;
	// 页面信息
	private PageVo currentPageInfo;
	/**
	 * Stays true until the first response of either kind, so the initial load neither shows nor
	 * hides the progress dialog.
	 */
	private boolean isFirstIn = true;

	@Override
	public int getMianLayout() {
		return R.layout.healthall_fragment_layout;
	}

	@Override
	public void initView() {
		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.main_two_fragment_main_refersh_pv);
		mListView = (ListView) mainView
				.findViewById(R.id.main_two_fragment_main_lv);
		mListView.setDivider(null);
		loading_again_layout = mainView
				.findViewById(R.id.loading_again_layout);

	}

	@Override
	public void initAction() {
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mListView.requestDisallowInterceptTouchEvent(false);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Relies on every adapter item being a HealthTriageListEntity; its question id is
				// passed on under the key objectId.
				HealthTriageListEntity bena = (HealthTriageListEntity) mListView
						.getItemAtPosition(position);
				Intent intent = new Intent(activity, HealthMainActivity.class);
				intent.putExtra("objectId", bena.getQuestionId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();
		loadData();
	}

	@Override
	public void changeSkin() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No request is made on the last page, so the footer spinner is stopped here instead of in
		// a callback.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
			return;
		}
		loadData();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The timestamp label is set before loading, and the fresh PageVo makes the coming
		// response count as the first page, replacing the adapter.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date()));
		currentPageInfo = new PageVo();
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		if (!isFirstIn) {
			showProgressDialog();
		}
		String dataUrl = AppURL.getBusinessPath("queryQuestionList");
		Logs.i("TAG", "发现类..." + "URL=" + dataUrl);

		RequestParams params = new RequestParams();
		// pageNo is the stored number plus one, so with page 1 stored the request asks for page 2;
		// no channelId is added to these parameters.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<HealthEntity>(HealthEntity.class) {

					@Override
					public void onSuccess(HealthEntity result) {

						if (result.getStatus().getCode() == 1) {
							// Any status of 1 makes the refresh view visible and hides the retry view,
							// even when the list turns out empty (which shows it again below).
							mPullToRefreshView.setVisibility(View.VISIBLE);
							loading_again_layout.setVisibility(View.GONE);
							if (result.getPage() != null) {
								currentPageInfo = PageVo.getPageVo(result
										.getPage());
							}
							if (result.getResult().getTriageList() != null
									&& result.getResult().getTriageList()
											.size() > 0) {

								// The first page rebuilds the adapter, while later pages append to
								// the existing one through addData.
								if (currentPageInfo.isFirstPage()) {
									healAdapter = new HealthMainListAdapter(
											activity,
											result.getResult()
													.getTriageList());
									mListView.setAdapter(healAdapter);

								} else {
									healAdapter.addData(result.getResult()
											.getTriageList());
								}
							} else {

								// With an empty or null list the retry view shows while any rows
								// already loaded stay in the list.
								showLayout();
								hideProgressDialog();
							}
						} else {

							// A status other than 1 leaves paging and rows as they were and only
							// shows the retry view.
							showLayout();
							hideProgressDialog();
						}

						updateComplete();
						if (!isFirstIn) {
							hideProgressDialog();
						}
						isFirstIn = false;
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						if (!isFirstIn) {
							hideProgressDialog();
						}
						// The retry view appears on failure even when rows are already shown, and
						// the handler's error text is toasted.
						showLayout();
						updateComplete();
						toast(errorMsg);
						isFirstIn = false;
					}
				});
	}

	/**
	 * 刷新布局
	 */
	private void updateComplete() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			showLoading();
			break;
		}
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		loading_again_layout.setVisibility(View.GONE);
		showProgressDialog();
		// The Handler is created on the thread handling the click, so loadData runs there 500 ms
		// later; it shows the progress dialog again, since isFirstIn is already false by the time
		// the retry view can be tapped.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadData();

			}
		}, 500);
	}

	/**
	 * 更新数据
	 */
	public void updateAdapter() {
		// Does nothing until a first page has created an adapter.
		if (healAdapter != null) {
			List<HealthTriageListEntity> listF = healAdapter.getmList();
			if (listF != null && listF.size() > 0) {
				// A non-empty list is wrapped in a new adapter and rebound, so every row is
				// redrawn; with an empty list the old adapter is only notified of a change.
				healAdapter = new HealthMainListAdapter(activity, listF);
				mListView.setAdapter(healAdapter);
			}

			healAdapter.notifyDataSetChanged();
		}

	}
}
