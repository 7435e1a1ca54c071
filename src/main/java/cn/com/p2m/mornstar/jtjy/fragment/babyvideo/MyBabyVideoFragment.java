/*
 * Shows the logged-in user's video list as a paged, pull-to-refresh ListView and opens a detail
 * activity when a row is tapped. initView binds the header, list and retry views, initAction wires
 * the click and refresh listeners, and initData starts from a fresh PageVo and calls loadDate.
 * loadDate POSTs the user id and page to the "collectVideo" business path. Its callback builds a
 * new adapter for the first page, appends to it for later pages, and stops both refresh
 * indicators. currentPageInfo is the shared paging state: a pull-down resets it, and a pull-up
 * advances from it until it reports the last page.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babyvideo;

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
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.BabyVideoDetailActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babyvideo.MyBabyVideoAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.myvideo.MyVideoDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.myvideo.MyVideoEntity;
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
 * <p>
 * Title: 我的视频
 * </p>
 */
public class MyBabyVideoFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	private View loading_again_layout;
	/**
	 * Paging state read by loadDate and the refresh callbacks; it is replaced by the page data of
	 * each successful response and reset to a new PageVo on the first load and on every pull-down.
	 */
	private PageVo currentPageInfo = null;
	private int[] image = {R.drawable.main_one_bg_beijing, R.drawable.main_one_bg_beijing};
	private RelativeLayout head_title_rlayout;
	/**
	 * Created only when a first page arrives and appended to afterwards, so loading a later page
	 * assumes it already exists.
	 */
	private MyBabyVideoAdapter adapter;

	public MyBabyVideoFragment()
	{
	}

	@Override
	public int getMianLayout()
	{
		return R.layout.mybabyvideo_fragment_layout;
	}

	@Override
	public void initView()
	{
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);

		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		titleTopTitleTv.setText("我的视频");

		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.collection_pull_refresh_view);
		listview = (ListView) mainView.findViewById(R.id.mybabyvideo_listview);
		listview.setDivider(null);

		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
	}
	
	/**
	 * Sets the header background from Config.BADYSEX on the UI thread; a value that is neither the
	 * boy nor the girl constant keeps the current background, and a null activity skips the
	 * change.
	 */
	private void initSkin(){
		if(activity != null)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (Config.BADYSEX == Config.BADYSEX_BOY)
					{
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if (Config.BADYSEX == Config.BADYSEX_GIRL)
					{
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}
	

	@Override
	public void initAction()
	{
		titleLeftBtn.setOnClickListener(this);
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		this.listview.setOnItemClickListener(new MyBabyListClick());
	}

	@Override
	public void initData()
	{
		// Must run after initView, because the response callback writes to the refresh view and
		// the list.
		currentPageInfo = new PageVo();
		loadDate();
	}
	
	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	/**
	 * <p>
	 * Title: loadDate
	 * </p>
	 * <p>
	 * Description: 视频列表
	 * </p>
	 */
	private void loadDate()
	{
		showProgressDialog();

		String dataUrl = AppURL.getBusinessPath("collectVideo");

		Logs.i("TAG", "登录URL=" + dataUrl);

		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		// getNumber is treated as zero-based and the server gets a long one higher, so a number of
		// 0 requests pageNo 1; the leading plus is unary and changes nothing.
		params.put("pageNo", +currentPageInfo.getNumber() + 1l);
		params.put("pageSize", currentPageInfo.getSize());

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MyVideoEntity>(MyVideoEntity.class)
		{
			@Override
			public void onSuccess(MyVideoEntity result)
			{
				hideProgressDialog();
				if (result != null)
				{
					// Only status code 1 counts as success; any other code brings back the retry
					// view.
					if (result.getStatus().getCode() == 1)
					{
						mPullToRefreshView.setVisibility(View.VISIBLE);

						if (result.getPage() != null)
						{
							// Taking the page info from the response is what lets isFirstPage and
							// isLastPage decide the next load.
							currentPageInfo = PageVo.getPageVo(result.getPage());
						}

						// A null or empty list leaves the adapter untouched, so rows already shown
						// stay visible.
						if (result.getResult().getCollectList() != null && result.getResult().getCollectList().size() > 0)
						{
							if (currentPageInfo.isFirstPage())
							{
								adapter = new MyBabyVideoAdapter(getActivity(), result.getResult().getCollectList());
								listview.setAdapter(adapter);
							}
							else
							{
								adapter.addData(result.getResult().getCollectList());
							}
							updateComplete();
						}
						else
						{
							hideProgressDialog();
						}
					}
					else
					{
						showLayout();
						hideProgressDialog();
					}
				}
				// Runs for null and non-null results alike, so the dialog and both refresh
				// indicators close whatever branch was taken.
				hideProgressDialog();
				updateComplete();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg)
			{
				showLayout();
				hideProgressDialog();
				updateComplete();
			}
		});

	}

	/**
	 * @Title: updateComplete
	 * @Description: 更新UI
	 * @return: void
	 */
	public void updateComplete()
	{
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Pulling up at the last page only stops the indicator and shows a toast instead of
		// requesting past the end.
		if (currentPageInfo.isLastPage())
		{
			updateComplete();
			toast("没有更多了");
		}
		else
		{
			loadDate();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Closes the header indicator at once with a timestamp label, then restarts paging so the
		// response rebuilds the adapter from the first page.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
		currentPageInfo = new PageVo();
		loadDate();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.leftBtn:
			activity.finish();
			break;
		
		// The retry view hides itself and the list reloads through showLoading.
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		}
	}

	private void showLayout()
	{
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	private void showLoading()
	{
		showProgressDialog();
		// The Handler is created on the UI thread, so loadDate runs there after 500 ms.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				loadDate();
			}
		}, 500);
	}

	public class MyBabyListClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Relies on the adapter returning MyVideoDetailEntity items; the row's object id goes
			// to the detail activity as the "objectId" extra.
			MyVideoDetailEntity bean = (MyVideoDetailEntity) listview.getItemAtPosition(position);
			Intent intent = new Intent(activity, BabyVideoDetailActivity.class);
			intent.putExtra("objectId", bean.getObjectId());
			startActivity(intent);
		}
	}
	
	/**
	 * Reapplies the header background when the skin setting changes.
	 */
	@Override
	public void changeSkin()
	{
		initSkin();
	}
}
