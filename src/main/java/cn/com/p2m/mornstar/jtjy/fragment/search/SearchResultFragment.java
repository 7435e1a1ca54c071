/*
 * Shows paged search results for a keyword, which comes from the fragment arguments under
 * "searchContnt" or is typed into the screen's own search box. Each request posts the keyword with
 * pageNo and pageSize taken from currentPageInfo, and a reply that carries page data replaces it.
 * A first-page reply installs a new adapter, and later pages append to it. Pulling down resets
 * paging and reloads; pulling up loads the next page unless the last one was reached. A search
 * from the icon also resets paging. A reply with no rows or a failure swaps the list area for a
 * no-result layout; both ask-question views open AskQuestions.
 */
package cn.com.p2m.mornstar.jtjy.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.search.SearchResultAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.search.result.SearchListEntity;
import cn.com.p2m.mornstar.jtjy.entity.search.result.SearchListSousuolistEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.askquestions.AskQuestions;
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

public class SearchResultFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout head_title_rlayout;
	private LinearLayout search_listview_result_llayout, search_noresult_main_llayout;
	private TextView nosearch_Ask_questions;
	private ListView search_results_listview;
	private EditText search_edt;
	private TextView search_Ask_questions;
	private ImageView search_image;
	private SearchResultAdapter adapter;
	/**
	 * The keyword reused by both pull refreshes; it is set from the arguments or from the box when
	 * the search icon is tapped.
	 */
	private String searchContnt;
	/**
	 * Paging state from the latest reply; a fresh PageVo means start over from the first page. It
	 * stays null until initData, so searchData must not run before initData.
	 */
	private PageVo currentPageInfo = null;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public int getMianLayout() {
		return R.layout.search_listview_results_include;
	}

	@Override
	public void initView() {
		search_image = (ImageView) mainView.findViewById(R.id.search_image);
		search_results_listview = (ListView) mainView.findViewById(R.id.search_results_listview);
		search_Ask_questions = (TextView) mainView.findViewById(R.id.search_Ask_questions);
		nosearch_Ask_questions = (TextView) mainView.findViewById(R.id.nosearch_Ask_questions);
		search_edt = (EditText) mainView.findViewById(R.id.search_edt);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		titleTopTitleTv.setText("搜索结果");
		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.main_serarchreslut_refresh_view);

		search_listview_result_llayout = (LinearLayout) mainView.findViewById(R.id.search_listview_result_llayout);
		search_noresult_main_llayout = (LinearLayout) mainView.findViewById(R.id.search_noresult_main_llayout);

		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);

		search_results_listview.setDivider(null);
		// Runs after the lookups because it styles head_title_rlayout and search_Ask_questions.
		initSkin();
	}

	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						// The ask button's background follows the same skin as the title bar.
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						search_Ask_questions.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						search_Ask_questions.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}

				}
			});
		}
	}

	@Override
	public void initAction() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		search_image.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
		search_edt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				search_edt.setCursorVisible(true);
			}
		});
		search_Ask_questions.setOnClickListener(this);
		nosearch_Ask_questions.setOnClickListener(this);
		// 点击跳转
		search_results_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Rows are SearchListSousuolistEntity because the adapter is built from the
				// sousuolist section; the id is stored as a string through concatenation.
				SearchListSousuolistEntity bean = (SearchListSousuolistEntity) search_results_listview
						.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString("objectId", "" + bean.getObjectId());
				DetailsFragment fragment = new DetailsFragment();
				fragment.setArguments(bundle);
				addFragment(fragment);
			}
		});
	}

	@Override
	public void initData() {

		// Created before searchData, which reads its number and size when building the request.
		currentPageInfo = new PageVo();

		if (getArguments() != null) {
			searchContnt = getArguments().getString("searchContnt");
			Logs.i("TAG", "传递搜寻的关键字：" + searchContnt);
			// With no keyword, no request is sent and the layouts keep their initial visibility.
			if (!StringTools.isEmpty(searchContnt)) {
				// The keyword is copied into the box, so tapping the icon reruns the same search.
				search_edt.setText(searchContnt);
				searchData(searchContnt);
			}
		}

	}

	private void searchData(String key) {
		showProgressDialog();

		String dataUrl = AppURL.getBusinessPath("newSearch");
		Logs.i("TAG", "URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("title", key);
		// The request asks for the page after the one recorded; for example, if currentPageInfo
		// holds number 2, pageNo is sent as 3.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<SearchListEntity>(SearchListEntity.class) {

					@Override
					public void onSuccess(SearchListEntity result) {

						if (result != null) {
							if (result.getStatus() != null && result.getStatus().getCode() == 1) {

								if (result.getPage() != null) {
									// Page state is replaced only when the reply carries page
									// data; otherwise the previous state drives the first-page
									// check below.
									currentPageInfo = PageVo.getPageVo(result.getPage());
								}
								if (result.getResult() != null && result.getResult().getSousuolist() != null
										&& result.getResult().getSousuolist().size() > 0) {
									showResultOrNotEnpty(true);
									// A first page replaces the adapter. A later page appends,
									// which needs an adapter built by an earlier first-page reply.
									if (currentPageInfo.isFirstPage()) {

										adapter = new SearchResultAdapter(activity, result.getResult().getSousuolist());
										search_results_listview.setAdapter(adapter);
									} else {
										adapter.addData(result.getResult().getSousuolist());
									}
								} else {
									// Status 1 with no rows also switches to the no-result layout,
									// even when earlier pages are already shown.
									toast(result.getStatus().getMessage());
									showResultOrNotEnpty(false);
								}
							} else {
								toast(result.getStatus().getMessage());
								showResultOrNotEnpty(false);
							}
						} else {
							toast("查询失败!");
							showResultOrNotEnpty(false);
						}
						// Both refresh indicators are stopped whatever the outcome, since either
						// pull could have started this request.
						updateComplete();
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						// Failure also stops the indicators and closes the dialog before showing
						// the error text.
						updateComplete();
						hideProgressDialog();
						toast(errorMsg);

					}
				});
	}

	/*
	 * 显示结果 或搜索为空 界面
	 */
	private void showResultOrNotEnpty(boolean isShow) {
		// True shows the list and the top ask button. False shows the no-result layout, hides the
		// top ask button and leaves nosearch_Ask_questions as the way to ask.
		if (isShow) {
			search_listview_result_llayout.setVisibility(View.VISIBLE);
			search_noresult_main_llayout.setVisibility(View.GONE);
			search_Ask_questions.setVisibility(View.VISIBLE);
		} else {
			search_listview_result_llayout.setVisibility(View.GONE);
			search_noresult_main_llayout.setVisibility(View.VISIBLE);
			search_Ask_questions.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		hiddlekeyboard();
		switch (v.getId()) {
		case R.id.leftBtn:
			// Back here pops this fragment instead of finishing the activity.
			fragmentBack();
			break;
		case R.id.search_image:
			searchContnt = search_edt.getText().toString().trim();
			if (StringTools.isNotEmpty(searchContnt)) {
				// Paging is reset so the reply counts as a first page and replaces the adapter
				// instead of appending.
				currentPageInfo = new PageVo();
				searchData(searchContnt);
			} else {
				toast("请输入查询条件在搜索");
			}
			break;
		case R.id.search_Ask_questions:
		case R.id.nosearch_Ask_questions:
			addFragment(new AskQuestions());
			break;

		}
	}

	private boolean hiddlekeyboard() {
		boolean isHidd = false;
		try {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
			isHidd = manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Logs.e("TAG", "隐藏键盘失败！");
		}

		return isHidd;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// On the last page, no request is sent; the footer indicator is stopped and a toast is
		// shown.
		if (currentPageInfo.isLastPage()) {

			updateComplete();
			toast("没有更多了");
		} else {
			searchData(searchContnt);
		}

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header is marked complete at once with a timestamp label, before the reload has
		// returned.
		String latime = "最近更新:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
		mPullToRefreshView.onHeaderRefreshComplete(latime);
		currentPageInfo = new PageVo();
		// Without a keyword, paging is reset but no request is sent.
		if (StringTools.isNotEmpty(searchContnt)) {
			searchData(searchContnt);
		}
	}

	private void updateComplete() {
		// Completes both header and footer refreshes, because callers do not track which pull is
		// active.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void changeSkin() {
		// Re-applies the title and ask-button backgrounds from the current Config.BADYSEX value.
		initSkin();
	}
}
