/*
 * Shows the health questions of channel 5, which the code marks as psychology and behaviour, in a
 * pull-to-refresh list paged from the queryQuestionList service. initView must run before
 * initAction and initData, since they use the views it looks up. loadData posts the next page
 * number, the page size and the channel. A successful response replaces currentPageInfo with the
 * server's page info, then builds a new adapter for a first page or appends rows for later pages.
 * Header refresh restarts paging, footer refresh loads the next page unless the last one was
 * reached, and a row tap opens HealthMainActivity for that question.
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

public class HealthHeartActionFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    
	private HealthMainListAdapter healAdapter;
	private ListView mListView;
	/**
	 * True until the first response or failure arrives; while it is true, loads neither show nor
	 * hide the progress dialog.
	 */
	private boolean isFirstIn = true;
	private PullToRefreshView mPullToRefreshView;
	private PageVo currentPageInfo;	//当前页的数据

	@Override
	public int getMianLayout() {
		return R.layout.healthall_fragment_layout;
	}

	@Override
	public void initView() {
		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.main_two_fragment_main_refersh_pv);
		mListView = (ListView) mainView.findViewById(R.id.main_two_fragment_main_lv);
		mListView.setDivider(null);
	}
	
	@Override
	public void initAction() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mListView.requestDisallowInterceptTouchEvent(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows are HealthTriageListEntity objects from the adapter, and the question id is
				// passed as "objectId".
				HealthTriageListEntity bena=(HealthTriageListEntity)mListView.getItemAtPosition(position);
				Intent intent = new Intent(activity,HealthMainActivity.class);
				intent.putExtra("objectId",bena.getQuestionId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();		//先初始化分页之类的
		loadData();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	//上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses the page info from the last successful response, so no request is sent past the
		// final page, but the footer indicator must still stop.
		if (this.currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else {
			loadData();
		}
	}
	//刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header indicator closes at once with a timestamp, and the fresh PageVo restarts
		// paging so that a first-page response replaces the adapter.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
		currentPageInfo = new PageVo();
		loadData();
	}

	private void loadData() {
		if (!isFirstIn) {
			showProgressDialog();
		}
		String dataUrl = AppURL.getBusinessPath("queryQuestionList");
		Logs.i("TAG", "心理行为...URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// Asks for one page past the current number: if number is 2, page 3 is requested.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		params.put("channelId", 5);// 心理行为
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,new APPResponseHandler<HealthEntity>(HealthEntity.class) {
			@Override
			public void onSuccess(HealthEntity result) {
				// Only status 1 updates paging and rows; other codes and empty lists leave the
				// list as it was and only stop the indicators.
				if (result.getStatus().getCode() == 1) {
					if (result.getPage() != null) {
						currentPageInfo = PageVo.getPageVo(result.getPage());
					}
					if (result.getResult().getTriageList() != null&&result.getResult().getTriageList().size()>0) {
						// A first page builds a new adapter and drops the old rows; later pages
						// append to the existing one.
						if (currentPageInfo.isFirstPage()) {
							healAdapter=new HealthMainListAdapter(activity,result.getResult().getTriageList());
							mListView.setAdapter(healAdapter);
						} else {
							healAdapter.addData(result.getResult().getTriageList());
						}
					}
				}
				updateComplete();
				if(!isFirstIn){
					hideProgressDialog();
				}
				isFirstIn = false;
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				// A failure keeps the current rows and only reports errorMsg in a toast.
				if(!isFirstIn){
					hideProgressDialog();
				}
				isFirstIn = false;
				updateComplete();
				toast(errorMsg);
			}
		});
	}

	/**
	 * Stops both indicators, whichever pull started the load.
	 */
	private void updateComplete() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}
	@Override
	public void changeSkin() {
	}
}
