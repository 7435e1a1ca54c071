/*
 * Shows a paged, pull-to-refresh list of all forum posts, requesting type 1. currentPageInfo holds
 * the paging state. initData, a header pull and a return from the detail screen each reset it to a
 * new PageVo before calling loadData. loadData asks for the stored page number plus one and, on
 * success, replaces currentPageInfo with the server's page data. A first page gets a new adapter
 * while later pages are appended. Footer pulls fetch the next page until the last page is reached,
 * and an empty or failed load shows a retry layout that reloads after 500 ms.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba.kinds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.TiebaDetailsActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytieba.BabyTiebaAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaForumListEntity;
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
 * Needed because onHeaderRefresh builds a SimpleDateFormat without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat") 
public class BabyTiebaAllFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	private ListView babytieba_all_lv;
	private PullToRefreshView mPullToRefreshView;
	private BabyTiebaAdapter adapter;
	private View loading_again_layout;

	// 分页信息
	private PageVo currentPageInfo = null;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public int getMianLayout() {
		return R.layout.baby_tieba_all_layout;
	}

	@Override
	public void initView() {
		babytieba_all_lv = (ListView) mainView
				.findViewById(R.id.babytieba_all_lv);
		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.main_pull_refresh_view);
		loading_again_layout = (View) mainView
				.findViewById(R.id.babytieba_loading_again_layout);
		// Removes the row separators, so rows are spaced only by their own layouts.
		babytieba_all_lv.setDivider(null);
	}

	@Override
	public void initAction() {
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		babytieba_all_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The cast requires every adapter item to be a BabyTieBaForumListEntity. The
				// object id is turned into a String extra by concatenation.
				BabyTieBaForumListEntity bean = (BabyTieBaForumListEntity) babytieba_all_lv
						.getItemAtPosition(arg2);
				Intent intent = new Intent(activity,TiebaDetailsActivity.class);
				intent.putExtra("forumId", bean.getObjectId()+"");
				// Request code 1001 is not checked on return; onActivityResult reloads for any
				// request or result code.
				startActivityForResult(intent, 1001);
				
				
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->"+requestCode);
		
		// Waits 500 ms on a main-thread Handler, then restarts paging from a fresh PageVo, so
		// edits or deletions on the detail screen show up in the list.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				currentPageInfo = new PageVo();
				loadData();
				
			}
		}, 500);
	}
	
	private void loadData() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("tieba");
		Logs.i("TAG", "金童贴吧加载全部帖子接口：" + dataUrl);

		RequestParams params = new RequestParams();

		// A stored page number n requests page n+1, so after a response sets currentPageInfo, the
		// next footer pull asks for the following page.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		// Type 1 here against 2 in the essence list is the only difference between the two
		// fragments' request parameters.
		params.put("type", 1);

		Logs.i("TAG", "当前分页=" + currentPageInfo.toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<BabyTieBaEntity>(BabyTieBaEntity.class) {
					@Override
					public void onSuccess(BabyTieBaEntity result) {
						Logs.i("TAG",
								"BabyTiebaAllFragment.onSuccess()--"
										+ (result != null ? result.getStatus().getMessage() : null));
						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								mPullToRefreshView.setVisibility(View.VISIBLE);
								// Page data is replaced only when the response carries it;
								// otherwise the previous paging state stays.
								if (result.getPage() != null) {
									currentPageInfo = PageVo.getPageVo(result
											.getPage());
								}
								if (result.getResult().getForumList() != null
										&& result.getResult().getForumList()
												.size() > 0) {
									// Decided from the page info just received. A header refresh
									// therefore swaps in a new adapter and drops old rows, while
									// later pages add to the existing one.
									if (currentPageInfo.isFirstPage()) {
										adapter = new BabyTiebaAdapter(
												getActivity(), result
														.getResult()
														.getForumList());
										babytieba_all_lv.setAdapter(adapter);
									} else {
										adapter.addData(result.getResult()
												.getForumList());
									}
									updateComplete();
								} else {
									// A successful response with no posts still shows the retry
									// layout.
									showLayout();
									hideProgressDialog();
								}
							} else {
								showLayout();
								hideProgressDialog();
							}
						}
						// Reached on every success path, including a null result, so the refresh
						// indicators and progress dialog always end.
						updateComplete();
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						Logs.i("TAG", "BabyTiebaAllFragment.onFailure()--"
								+ errorCode + "," + errorMsg);
						showLayout();
						updateComplete();
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Logs.i("TAG", "onHiddenChanged---隐藏..." + hidden);

		} else {
			Logs.i("TAG", "onHiddenChanged---显示.." + hidden);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Checks the page info from the last successful response, so no request is sent once the
		// server has reported the final page.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else {
			loadData();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header label gets the current time before the reload starts, not when it finishes.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date()));
		currentPageInfo = new PageVo();
		loadData();
	}

	private void updateComplete() {
		// Both indicators are closed because either a header or a footer pull may have started the
		// load.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babytieba_loading_again_layout:
			// Hiding the layout before reloading means a further failure shows it again through
			// showLayout.
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;

		default:
			break;
		}
	}

	private void showLoading() {
		showProgressDialog();
		// The 500 ms delay keeps the progress dialog visible before loadData runs, and loadData
		// shows the dialog again itself.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		}, 500);
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

}
