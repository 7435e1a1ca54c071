/*
 * Shows the logged-in member's questions in a pull-to-refresh list, paged from the
 * "myQuestionList" endpoint. currentPageInfo is the shared paging state. The pull-down refresh
 * resets it to a new PageVo, and each successful response replaces it with the server's page.
 * isFirstPage then decides whether a fresh adapter is built or rows are appended. A non-success
 * status or a failed request shows a retry layout, and tapping it reloads after a short delay.
 * Tapping a row opens the question's detail screen by objectId.
 */
package cn.com.p2m.mornstar.jtjy.fragment.askquestions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.adapter.my.MyQuestionAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.my.MyAskQuestionEntity;
import cn.com.p2m.mornstar.jtjy.entity.my.QuestionList;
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
 * 我的提问
 */
@SuppressLint("SimpleDateFormat")
public class MyAskQuestionsFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	private View loading_again_layout;
	/**
	 * Paging cursor read by loadDate and onFooterRefresh; must be set by initData before any load.
	 */
	private PageVo currentPageInfo = null;
	private MyQuestionAdapter mQuestionListAdapter;
	private RelativeLayout head_title_rlayout;

	@Override
	public int getMianLayout() {
		return R.layout.myaskquestions_fragment_layout;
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

		titleTopTitleTv.setText("提问列表");

		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.question_pull_refresh_view);
		listview = (ListView) mainView.findViewById(R.id.myAskquestion_listview);
		listview.setDivider(null);
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
	}

	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		listview.setOnItemClickListener(new QuestionDetailListener());
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();
		loadDate();
	}

	private void loadDate() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("myQuestionList");
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		// Asks for the page after the one last received; a new PageVo starts the request from
		// getNumber() + 1, e.g. 0 gives page 1.
		params.put("pageNo", currentPageInfo.getNumber() + 1L); // 调整页码
		params.put("pageSize", currentPageInfo.getSize());

		Logs.i("TAG", "提问列表URL=" + dataUrl + "?" + params);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<MyAskQuestionEntity>(
						MyAskQuestionEntity.class) {

					@Override
					public void onSuccess(MyAskQuestionEntity result) {
						hideProgressDialog();
						if (result != null) { // 说明有数据
							if (result.getStatus().getCode() == 1) {
								mPullToRefreshView.setVisibility(View.VISIBLE);
								// Updating the cursor before the adapter branch is what lets
								// isFirstPage tell a refresh from a "load more".
								if (result.getPage() != null)
									currentPageInfo = PageVo.getPageVo(result
											.getPage());

								if (result.getResult().getQuestionList() != null
										&& result.getResult().getQuestionList()
												.size() > 0) {
									// The first page replaces the adapter, dropping old rows after
									// a pull-down refresh; later pages are appended to it.
									if (currentPageInfo.isFirstPage()) {
										mQuestionListAdapter = new MyQuestionAdapter(
												getActivity(), result
														.getResult()
														.getQuestionList());
										listview.setAdapter(mQuestionListAdapter);
									} else

										mQuestionListAdapter
												.addData(result.getResult()
														.getQuestionList());

									updateComplete();
								} else {
									hideProgressDialog();
								}

							} else {
								// A non-1 status code shows the retry layout while leaving the
								// list as it is.
								showLayout();
								hideProgressDialog();
							}
						}
						// Runs on every success path, so the dialog and both refresh indicators
						// are always cleared even when result is null.
						hideProgressDialog();
						updateComplete();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						showLayout();
						hideProgressDialog();
						updateComplete();
					}
				});
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		}
	}

	private void showLoading() {
		// Reloads 500 ms after the retry layout is hidden; the Handler is created on the calling
		// (UI) thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadDate();
			}
		}, 500);
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Ends both header and footer refresh states, since a load may have been started by either
	 * gesture.
	 */
	public void updateComplete() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// At the last page no request is made; the footer is released and the user is told there
		// is no more.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else
			loadDate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header is completed at once with a timestamp label, before the reload starts; the
		// new PageVo makes the next response count as the first page.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date()));
		currentPageInfo = new PageVo();
		loadDate();
	}

	/*
	 * 监听查看问题详情
	 */
	public class QuestionDetailListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// The row object is cast to QuestionList, so the adapter's items must be of that type.
			QuestionList question = (QuestionList) listview
					.getItemAtPosition(arg2);
			Intent intent = new Intent(activity, HealthMainActivity.class);
			intent.putExtra("objectId", question.getObjectId());
			startActivity(intent);
		}

	}

	@Override
	public void changeSkin() {
		initSkin();
	}
}
