/*
 * Shows a paged, pull-to-refresh list of essence forum posts, using the same request path as the
 * all-posts list but with type 2. currentPageInfo tracks paging. initData, header pulls and
 * returns from the detail screen reset it to a new PageVo and reload, and footer pulls request the
 * next page until the last one. Responses either create a new adapter for the first page or append
 * to the current one. A failure or empty result shows a retry layout whose tap reloads after a
 * short delay.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba.kinds;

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

public class BabyTiebaeEssenceFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	private ListView babytieba_essence_lv;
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
		return R.layout.baby_tieba_essence_layout;
	}

	@Override
	public void initView() {
		babytieba_essence_lv = (ListView) mainView.findViewById(R.id.babytieba_essence_lv);
		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.main_pull_refresh_view);
		// The retry layout id here is loading_again_layout, which is what onClick matches.
		loading_again_layout = (View) mainView.findViewById(R.id.loading_again_layout);
	}

	@Override
	public void initAction() {
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		babytieba_essence_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows must be BabyTieBaForumListEntity objects; the numeric object id is passed
				// on as a String extra.
				BabyTieBaForumListEntity bean = (BabyTieBaForumListEntity) babytieba_essence_lv.getItemAtPosition(arg2);
				Intent intent = new Intent(activity,TiebaDetailsActivity.class);
				intent.putExtra("forumId", bean.getObjectId()+"");
				// Whatever the outcome on the detail screen, onActivityResult below reloads from
				// the first page.
				startActivityForResult(intent, 1001);
				
				
			}
		});
	}

	@Override
	public void initData() {
		Logs.i("TAG", "BabyTiebaeEssenceFragment.initData");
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
		
		// The 500 ms delayed reload on a fresh PageVo discards the paging already loaded and
		// rebuilds the list.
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

		// Requests one past the stored page number and sends the stored page size unchanged.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		// Type 2 asks the shared endpoint for the essence list rather than all posts.
		params.put("type", 2);

		Logs.i("TAG", "当前分页=" + currentPageInfo.toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<BabyTieBaEntity>(
				BabyTieBaEntity.class) {
			@Override
			public void onSuccess(BabyTieBaEntity result) {
				Logs.i("TAG", "BabyTiebaAllFragment.onSuccess()--" + (result != null ? result.getStatus().getMessage() : null));
				if (result != null) {
					if (result.getStatus().getCode() == 1) {
						mPullToRefreshView.setVisibility(View.VISIBLE);
						if (result.getPage() != null) {
							// The new page info decides both isFirstPage below and the next footer
							// pull.
							currentPageInfo = PageVo.getPageVo(result.getPage());
						}
						if (result.getResult().getForumList() != null && result.getResult().getForumList().size() > 0) {
							// A first page replaces the adapter; later pages rely on the adapter
							// created earlier and append to it.
							if (currentPageInfo.isFirstPage()) {
								adapter = new BabyTiebaAdapter(getActivity(), result.getResult().getForumList());
								babytieba_essence_lv.setAdapter(adapter);
							} else {
								adapter.addData(result.getResult().getForumList());
							}
							updateComplete();
						} else {
							// Reached when the call succeeded but returned no posts, so the user
							// can retry.
							showLayout();
							hideProgressDialog();
						}
					} else {
						showLayout();
						hideProgressDialog();
					}
				}
				// Runs after every branch, so indicators and the dialog are also cleared when
				// result is null.
				updateComplete();
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				Logs.i("TAG", "BabyTiebaAllFragment.onFailure()--" + errorCode + "," + errorMsg);
				showLayout();
				updateComplete();
				hideProgressDialog();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Once the last page is loaded, a footer pull only ends the animation and toasts, without
		// any request.
		if (currentPageInfo.isLastPage()) {
			updateComplete();
			toast("没有更多了");
		} else {
			loadData();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
		// Resetting paging makes the response count as a first page, which rebuilds the adapter.
		currentPageInfo = new PageVo();
		loadData();
	}

	private void updateComplete() {
		// Ends whichever pull started the load, header or footer.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		default:
			break;
		}
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		showProgressDialog();
		// Delays the retry load by 500 ms while the progress dialog is already visible.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		}, 500);
	}
}
