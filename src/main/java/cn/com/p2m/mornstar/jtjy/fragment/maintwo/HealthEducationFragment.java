/*
 * Shows a pull-to-refresh list of question entries fetched page by page from the queryQuestionList
 * endpoint with a fixed channelId, and starts a detail screen when a row is tapped. initView
 * fetches the views, initAction hooks up the listeners, and initData issues the first request.
 * Both pulls route into loadData, whose response callbacks share currentPageInfo and isFirstIn
 * with it: a header pull restarts paging and replaces the rows, and a footer pull appends the
 * following page.
 */
package cn.com.p2m.mornstar.jtjy.fragment.maintwo;

import android.content.Intent;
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

/**
 * 心理教育
 * 
 */
public class HealthEducationFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	private HealthMainListAdapter healAdapter;
	/**
	 * Holds the page info of the last successful response and is reset on first load and on header
	 * pull. It sets the next pageNo and decides whether rows are replaced or appended.
	 */
	private PageVo currentPageInfo;

	/** 是否为第一次提交请求 */
	private boolean isFirstIn = true;

	@Override
	public int getMianLayout() {
		return R.layout.healthall_fragment_layout;
	}

	@Override
	public void initView() {
		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.main_two_fragment_main_refersh_pv);
		mListView = (ListView) mainView.findViewById(R.id.main_two_fragment_main_lv);
		mListView.setDivider(null);// 隐藏分割线
	}

	@Override
	public void initAction() {
		// This relies on initView having already assigned both views.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		mListView.requestDisallowInterceptTouchEvent(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows are HealthTriageListEntity items, and the question id is handed to the
				// detail screen under "objectId".
				HealthTriageListEntity bena = (HealthTriageListEntity) mListView
						.getItemAtPosition(arg2);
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
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void changeSkin() {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Past the last page no request is sent, but the footer indicator must still be closed.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else {
			loadData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss");
		String date = sDateFormat.format(new Date());
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + date);
		// Resetting paging makes the request start over, so the response replaces the current
		// rows.
		currentPageInfo = new PageVo();
		loadData();
	}
	/**
	 * 加载界面数据
	 * @Title: loadData
	 * @return void
	 */
	private void loadData() {
		// The first load shows no progress dialog; every later one shows it, and the callbacks
		// hide it under the same test.
		if(!isFirstIn){
			showProgressDialog();
		}
		String dataUrl = AppURL.getBusinessPath("queryQuestionList");
		Logs.i("TAG", "心理行为...URL="+dataUrl);
		RequestParams params = new RequestParams();
		// The request asks for the stored number plus one: a stored number of 1 sends pageNo 2.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		params.put("channelId", 8);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<HealthEntity>( HealthEntity.class) {
					@Override
					public void onSuccess(HealthEntity result) {
						// A status other than 1 changes neither paging nor rows, but the
						// indicators are still closed below.
						if (result.getStatus().getCode() == 1) {
							if (result.getPage() != null) {
								currentPageInfo = PageVo.getPageVo(result
										.getPage());
							}
							if (result.getResult().getTriageList() != null
									&& result.getResult().getTriageList().size() > 0) {
								// A first page swaps in a new adapter and a later page appends to
								// it. A null or empty list leaves the rows already shown.
								if (currentPageInfo.isFirstPage()) {
									healAdapter = new HealthMainListAdapter(
											activity, result.getResult()
													.getTriageList());
									mListView.setAdapter(healAdapter);
								} else {
									healAdapter.addData(result.getResult()
											.getTriageList());
								}
							}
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
						isFirstIn = false;
						updateComplete();
						toast(errorMsg);
					}

				});
	}
	
	/**
	 * 更新状态
	 * @Title: updateComplete
	 * @return void
	 */
	private void updateComplete() {
		// Closes both indicators because loadData does not know whether a header or footer pull
		// started it.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}
}
