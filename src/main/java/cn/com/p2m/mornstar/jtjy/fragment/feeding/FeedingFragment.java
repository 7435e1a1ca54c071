/*
 * Shows a paged list of knowledge articles for one channel, taken from the fragment argument
 * "MainMenuNameAndIdFragment", a comma-separated title and channel. initData reads that argument
 * and calls loadData. loadData posts pageNo, pageSize and channel; on success it builds a new
 * FeedingAdapter for the first page or appends later pages. currentPageInfo is the shared paging
 * state: each request reads it and each successful response replaces it, while pull-down starts it
 * over. Tapping a row opens DetailsFragment, and the header background follows Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.fragment.feeding;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.feeding.FeedingAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppPoluarknowledgesListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.details.DetailsFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 喂养首页
 */
public class FeedingFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Channel id sent as "channel"; it is the second comma-separated part of the argument and
	 * stays null when the argument is empty.
	 */
	private String mType;
	/**
	 * Paging state read by loadData and onFooterRefresh. initData sets it before the first load,
	 * each response that carries a page replaces it, and a new PageVo restarts paging from the
	 * first page.
	 */
	private PageVo currentPageInfo = null;
	/**
	 * Created when the first page arrives and extended by later pages, so it holds every row
	 * loaded since the last first-page load.
	 */
	private FeedingAdapter adapter;

	// view组件
	private PullToRefreshView mPullToRefreshView;
	private ListView feeding_listview;
	/**
	 * Retry view: shown for an empty result or a status code other than 1, hidden whenever a
	 * request starts or a response arrives; clicking it calls loadingAgain.
	 */
	private View loading_again_layout;
	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.feeding_fragment_layout;
	}

	@Override
	public void initView() {
		// Fills the title-bar fields inherited from BaseFragment; initAction sets listeners on
		// these views, so they must be bound first.
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		
		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.feeding_fragment_refresh_view);
		feeding_listview = (ListView) mainView
				.findViewById(R.id.feeding_fragment_listview);
		feeding_listview.setDivider(null);
		loading_again_layout = mainView
				.findViewById(R.id.feeding_loading_again_layout);
		
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		
		// Runs last because initSkin writes to head_title_rlayout, which must already be found.
		initSkin();
		
	}

	@Override
	public void initAction() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		titleLeftBtn.setOnClickListener(this);
		loading_again_layout.setOnClickListener(this);
		feeding_listview.setOnItemClickListener(new ListItemClick());
	}

	@Override
	public void initData() {
		// For an argument such as "Growth,3", the title becomes "Growth" and mType becomes "3"
		// before the first load. Without an argument nothing is requested and only the retry view
		// is shown.
		String menus = super.getArguments().getString("MainMenuNameAndIdFragment");
		Logs.i("TAG","menus---->"+menus);
		if(StringTools.isNotEmpty(menus)){
			String [] arr=menus.split(",");
			if(arr!=null&&arr.length>0){
				titleTopTitleTv.setText(arr[0]);
				mType=arr[1];
				currentPageInfo = new PageVo();
				loadData(mType);
			}
		}else{
			currentPageInfo = new PageVo();
			loading_again_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.feeding_loading_again_layout:// 重试
			loadingAgain();
			break;

		default:
			break;
		}
	}

	/***
	 * 加载数据
	 */
	private void loadData(String type) {
		// The request asks for the page after currentPageInfo's number; for example, number 0
		// sends pageNo 1.
		showProgressDialog();
		loading_again_layout.setVisibility(View.GONE);
		String dataUrl = AppURL.getBusinessPath("polularKnowledgeToApp");
		Logs.i("TAG", "URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		params.put("channel", type);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<KoppEntity>(KoppEntity.class) {

					@Override
					public void onSuccess(KoppEntity result) {
						hiddeLayout();
						// A status code of 1 is the only case that fills the list; any other code
						// shows the retry view.
						if (result.getStatus().getCode() == 1) {
							mPullToRefreshView.setVisibility(View.VISIBLE);
							// When a response has no page, the previous paging state is kept, so
							// isFirstPage below is decided by the earlier request.
							if (result.getPage() != null) {
								currentPageInfo = PageVo.getPageVo(result
										.getPage());
							}
							// A first page replaces the whole adapter, which is how a pull-down
							// refresh drops the rows loaded before.
							if (currentPageInfo.isFirstPage()) {
								if (result.getResult().getPolularKnowledgesList() != null
										&& result.getResult()
												.getPolularKnowledgesList()
												.size() > 0) {
									adapter = new FeedingAdapter(activity,
											result.getResult()
													.getPolularKnowledgesList());
									feeding_listview.setAdapter(adapter);
								} else {
									// An empty first page resets paging, so a later retry or
									// footer pull asks for the first page again.
									currentPageInfo = new PageVo();
									showLayout();
								}

							} else {
								if (result.getResult().getPolularKnowledgesList() != null
										&& result.getResult()
												.getPolularKnowledgesList()
												.size() > 0) {
									// The adapter can still be null here if the first page came
									// back empty and a later page has items.
									if (adapter == null) {
										adapter = new FeedingAdapter(activity,
												result.getResult()
														.getPolularKnowledgesList());
										feeding_listview.setAdapter(adapter);
									} else {
										adapter.addData(result.getResult()
												.getPolularKnowledgesList());
									}

								} else {
									showLayout();
								}
							}

						} else {
							showLayout();
						}
						// Ends both pull indicators on every success path, including the branches
						// that show the retry view.
						updateComplete();
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						// A failed request hides the retry view and only ends the indicators; the
						// list keeps its current rows.
						hiddeLayout();
						hideProgressDialog();
						updateComplete();
					}

				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Once the server reports the last page, a footer pull only ends the indicator and shows a
		// toast.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else {
			loadData(mType);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Marks the header as complete with the current timestamp before loading; the new PageVo
		// makes loadData request the first page.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date()));
		currentPageInfo = new PageVo();
		loadData(mType);
	}

	private void updateComplete() {
		// Both indicators are ended together because callers do not track which pull started the
		// request.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/***
	 * 重试
	 */
	private void loadingAgain() {
		// Hides the retry view right away; the load itself starts after the delay in showLoading.
		loading_again_layout.setVisibility(View.GONE);
		showLoading();
	}

	private void hiddeLayout() {
		loading_again_layout.setVisibility(View.GONE);
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		showProgressDialog();
		// The Handler uses the looper of the calling thread, the UI thread when reached from
		// onClick, and runs loadData 500 ms later. loadData shows the progress dialog again.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				loadData(mType);
			}
		};
		handler.postDelayed(runnable, 500);
	}

	/***
	 * 监听器
	 */
	public class ListItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item is whatever the adapter returns for the position; its objectId is turned
			// into a string by concatenation before it goes into the bundle.
			KoppPoluarknowledgesListEntity bean = (KoppPoluarknowledgesListEntity) feeding_listview
					.getItemAtPosition(position);
			Bundle bundle=new Bundle();
			bundle.putString("objectId", bean.getObjectId()+"");
			DetailsFragment fragment=new DetailsFragment();
			fragment.setArguments(bundle);
			addFragment(fragment);
		}

	}
	
	/**
	 * Runs on the UI thread so it can be called from changeSkin on any thread. A value that is
	 * neither boy nor girl leaves the background as it is.
	 */
	private void initSkin() {
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(Config.BADYSEX==Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if(Config.BADYSEX==Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
			
		}
	}
	
	/**
	 * Re-applies the header background when the app-wide skin changes.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}

}
