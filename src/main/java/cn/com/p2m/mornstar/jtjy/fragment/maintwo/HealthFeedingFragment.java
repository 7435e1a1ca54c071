/*
 * Shows one channel's health questions, chosen by the "objectType" argument, in a pull-to-refresh
 * list that pages through results from the queryQuestionList service. initView must run before
 * initAction and initData, since both use the views it looks up. Every load goes through loadData,
 * which posts the next page number, the page size and the channel. A successful response replaces
 * currentPageInfo with the server's page info, then either replaces the adapter for a first page
 * or appends rows for later pages. Failed or empty loads show a reload prompt whose tap retries
 * after a short delay, and a row tap opens HealthMainActivity for that question.
 */
package cn.com.p2m.mornstar.jtjy.fragment.maintwo;

import android.annotation.SuppressLint;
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
 * Suppresses the lint warning for the SimpleDateFormat in onHeaderRefresh, which is built without
 * an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class HealthFeedingFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener , View.OnClickListener{
    
	private HealthMainListAdapter healAdapter;
	private ListView mListView;
	/**
	 * Channel id sent as channelId on every request; read once from the "objectType" argument in
	 * initData, and 0 if that key is absent.
	 */
	private int type;
	/**
	 * True until the first response or failure arrives; while it is true, loadData and its
	 * callbacks neither show nor hide the progress dialog.
	 */
	private boolean isFirstIn = true;
	private PullToRefreshView mPullToRefreshView;
    /**
     * Reload prompt shown after a failure or an empty result; tapping it calls showLoading.
     */
    private View       loading_again_layout;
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
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
	}
	
	@Override
	public void initAction() {
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mListView.requestDisallowInterceptTouchEvent(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows are HealthTriageListEntity objects supplied by the adapter, and the
				// question id reaches HealthMainActivity as "objectId".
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
		// Requires the fragment to be created with an arguments Bundle, because getArguments() is
		// used without a null check.
		type=getArguments().getInt("objectType");
		Logs.i("TAG","当前类型type="+type);
		loadData();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	//上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// isLastPage reflects the page info from the last successful response, so no request is
		// sent once the server reports the final page, but the footer indicator still has to be
		// stopped.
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
		// The header indicator closes at once with a timestamp label, and the fresh PageVo
		// restarts paging so that a first-page response replaces the adapter instead of appending.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
		currentPageInfo = new PageVo();
		loadData();
	}

	private void loadData() {
		// The first load runs without a progress dialog; later loads show one.
		if (!isFirstIn) {
			showProgressDialog();
			loading_again_layout.setVisibility(View.GONE);
		}
		loading_again_layout.setVisibility(View.GONE);
		String dataUrl = AppURL.getBusinessPath("queryQuestionList");
		Logs.i("TAG", "营养喂养...URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// Requests one page past the current number: if the last response left number at 2, this
		// asks for page 3.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		params.put("channelId", type);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,new APPResponseHandler<HealthEntity>(HealthEntity.class) {
			@Override
			public void onSuccess(HealthEntity result) {
				if(result!=null){
					// Status code 1 means success; any other code shows the reload prompt, as an
					// empty list does.
					if (result.getStatus().getCode() == 1) {
						mPullToRefreshView.setVisibility(View.VISIBLE);
						loading_again_layout.setVisibility(View.GONE);
						if (result.getPage() != null) {
							// The server's page info replaces the local state before isFirstPage
							// is checked, so the check describes the page just received.
							currentPageInfo = PageVo.getPageVo(result.getPage());
						}
						if (result.getResult().getTriageList() != null&&result.getResult().getTriageList().size()>0) {
							// A first page builds a new adapter and drops the old rows; later
							// pages append to the existing adapter.
							if (currentPageInfo.isFirstPage()) {
								healAdapter=new HealthMainListAdapter(activity,result.getResult().getTriageList());
								mListView.setAdapter(healAdapter);
							} else {
								healAdapter.addData(result.getResult().getTriageList());
							}
							updateComplete();
						}else{
							showLayout();
							hideProgressDialog();
						}
					}else{
						showLayout();
						hideProgressDialog();
					}
				}
				// Reached on every success path, including a null result, so the pull indicators
				// always stop.
				updateComplete();
				if(!isFirstIn){
					hideProgressDialog();
					loading_again_layout.setVisibility(View.GONE);
				}
				// From here on, every load shows the progress dialog.
				isFirstIn = false;
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				if(!isFirstIn){
					hideProgressDialog();
				}
				// A failure always shows the reload prompt and a toast with the server's message.
				showLayout();
				isFirstIn = false;
				updateComplete();
				toast(errorMsg);
			}
		});
	}

	/**
	 * Stops both indicators, because either a header or a footer pull may have started the load.
	 */
	private void updateComplete() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}
	@Override
	public void changeSkin() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		}
	}

	/**
	 * 显示重新加载
	 */
	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示正在加载
	 */
	private void showLoading() {
		showProgressDialog();
		// The Handler uses the calling thread's looper, so loadData runs 500 ms later on the UI
		// thread, after the progress dialog is already showing.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				loadData();
			}
		}, 500);
	}
	
	/**
	 * Rebinds the list to a new adapter over the same rows so every visible row is rebuilt.
	 * Without an adapter nothing happens; with an empty list only notifyDataSetChanged runs.
	 */
	public void updateAdapter() {
		if (healAdapter != null) {
			List<HealthTriageListEntity> listF=healAdapter.getmList();
			if (listF!=null&&listF.size()>0) {
				healAdapter = new HealthMainListAdapter(activity, listF);
				mListView.setAdapter(healAdapter);
			}
			healAdapter.notifyDataSetChanged();
		} 
	}
	
}
