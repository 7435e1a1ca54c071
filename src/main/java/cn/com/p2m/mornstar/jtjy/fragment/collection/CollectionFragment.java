/*
 * Shows the logged-in user's collected items as a paged, pull-to-refresh ListView and opens each
 * row according to its type. initView binds the header, list and retry views, initAction wires the
 * listeners, and initData starts from a fresh PageVo and calls loadDate. loadDate POSTs the user
 * id and page to the "myCollect" business path. A status of 1 shows the list and fills or extends
 * the adapter; any other status or a failure hides the list and shows a retry view, and tapping
 * that view reloads after 500 ms. currentPageInfo is the shared paging state: a pull-down resets
 * it, and a pull-up advances from it until the last page.
 */
package cn.com.p2m.mornstar.jtjy.fragment.collection;

import android.content.Intent;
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
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.adapter.collection.CollectionAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.collection.CollectionBean;
import cn.com.p2m.mornstar.jtjy.entity.collection.MyCollectionEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.details.DetailsFragment;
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
 * Title: 我的收藏
 * </p>
 * <p>
 * Description: 我的收藏界面
 * </p>
 * <p>
 * Package: cn.com.p2m.mornstar.jtjy.fragment.collection
 * </p>
 * 
 */
public class CollectionFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	/**
	 * Paging state replaced by each successful response that carries page data and reset to a new
	 * PageVo by initData and onHeaderRefresh.
	 */
	private PageVo currentPageInfo = null;
	/**
	 * Built only from a non-empty first page; later pages are appended to it.
	 */
	private CollectionAdapter adapter;
	private View loading_again_layout;
	private RelativeLayout head_title_rlayout;

	public CollectionFragment()
	{

	}

	@Override
	public int getMianLayout()
	{
		return R.layout.collection_fragment_layout;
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
		titleTopTitleTv.setText("收藏列表");
		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.collection_pull_refresh_view);
		listview = (ListView) mainView.findViewById(R.id.collection_listview);
		listview.setDivider(null);

		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
		
	}
	
	/**
	 * Sets the header background from Config.BADYSEX on the UI thread; other values keep the
	 * current background, and a null activity does nothing.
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
		this.listview.setOnItemClickListener(new ListviewClick());
	}

	@Override
	public void initData()
	{
		currentPageInfo = new PageVo();
		loadDate();
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		// Hides the retry view and reloads through showLoading.
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		}
	}

	/**
	 * <p>
	 * Title: loadDate
	 * </p>
	 * <p>
	 * Description: 列表加载
	 * </p>
	 */
	private void loadDate()
	{
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("myCollect");

		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		// getNumber is treated as zero-based and pageNo is one higher as a long, so a number of 0
		// requests page 1.
		params.put("pageNo", +currentPageInfo.getNumber() + 1l);
		params.put("pageSize", currentPageInfo.getSize());

		// Logs the URL followed by the encoded parameters for tracing the request.
		Logs.i("TAG", "《《《《《《《《《《收藏URL=" + dataUrl + "?" + params);

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MyCollectionEntity>(MyCollectionEntity.class)
		{
			@Override
			public void onSuccess(MyCollectionEntity result)
			{
				hideProgressDialog();

				if (result != null)
				{
					// Only status code 1 counts as success.
					if (result.getStatus().getCode() == 1)
					{
						mPullToRefreshView.setVisibility(View.VISIBLE);

						if (result.getPage() != null)
						{
							// Keeps isFirstPage and isLastPage in step with what the server
							// returned.
							currentPageInfo = PageVo.getPageVo(result.getPage());
						}

						// Any successful response restores the list and hides the retry view, even
						// when it holds no rows.
						hiddleLayout();

						// A first page replaces the adapter; an empty first page leaves the
						// previous adapter and its rows in place.
						if (currentPageInfo.isFirstPage())
						{
							if (result.getResult().getCollectList() != null && result.getResult().getCollectList().size() > 0)
							{
								adapter = new CollectionAdapter(getActivity(), result.getResult().getCollectList());
								listview.setAdapter(adapter);
							}
							else
							{
								updateComplete();
							}
						}
						else
						{
							// Later pages are appended only when they contain rows.
							if (result.getResult().getCollectList() != null && result.getResult().getCollectList().size() > 0)
							{
								adapter.addData(result.getResult().getCollectList());
							}
						}

					}
					else
					{
						updateComplete();
						// Hides the list, so only the retry view is left to tap.
						showLayout();
					}
				}
				// Runs for every result, so both indicators and the dialog close whichever branch
				// ran.
				updateComplete();
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg)
			{
				hideProgressDialog();
				updateComplete();
				showLayout();
			}
		});

	}

	/**
	 * @Title: updateComplete
	 * @Description: 刷新列表复位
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
		// At the last page the pull-up just stops its indicator and shows a toast.
		if (currentPageInfo.isLastPage())
		{
			updateComplete();
			toast("没有更多了");
		}
		else
		{
			// Hides any retry view before loading the next page.
			loading_again_layout.setVisibility(View.GONE);
			loadDate();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Closes the header indicator at once with a timestamp label, then restarts paging from
		// the first page.
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
		currentPageInfo = new PageVo();
		loading_again_layout.setVisibility(View.GONE);
		loadDate();
	}

	/**
	 * Waits 500 ms through a Handler made on the UI thread; the progress dialog comes from
	 * loadDate itself.
	 */
	private void showLoading()
	{
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				loadDate();
			}
		}, 500);
	}

	private void showLayout()
	{
		listview.setVisibility(View.GONE);
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverse of showLayout: the list is shown and the retry view hidden.
	 */
	private void hiddleLayout()
	{
		listview.setVisibility(View.VISIBLE);
		loading_again_layout.setVisibility(View.GONE);
	}

	public class ListviewClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			CollectionBean bean = (CollectionBean) listview.getItemAtPosition(position);
			// Type 0 opens a DetailsFragment in this activity, type 1 starts HealthMainActivity,
			// and any other type does nothing when tapped.
			if (bean.getType() == 0)
			{
				Bundle bundle = new Bundle();
				// The Bundle carries the object id as a string, while the type 1 branch passes it
				// to the Intent unconverted.
				bundle.putString("objectId", bean.getObjectId() + "");
				DetailsFragment fragment = new DetailsFragment();
				fragment.setArguments(bundle);
				addFragment(fragment);
			}
			else if (bean.getType() == 1)
			{
				Intent intent = new Intent(activity, HealthMainActivity.class);
				intent.putExtra("objectId", bean.getObjectId());
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void changeSkin()
	{
		initSkin();
	}
}
