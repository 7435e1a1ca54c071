/*
 * Shows a paged timeline of growth records for the default baby stored in the local database.
 * initData resets paging, reads the baby id and loads the first page. loadData posts userId,
 * babyInfoId, pageNo and pageSize. queryBabyTimeList turns the returned records into list rows and
 * adds year and month header rows. mYear and mMon carry over between pages so appended pages do
 * not repeat a header, and they are cleared whenever paging restarts: on refresh or after
 * returning from the add screen with request 101. The right title button opens
 * GrowthTimeAddActivity, and tapping a row opens GrowthTimeDetailActivity.
 */
package cn.com.p2m.mornstar.jtjy.fragment.growthtime;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeAddActivity;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeDetailActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytime.BabyGrowTimeAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeItemEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeListEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.widget.XListView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 成长时光
 */
public class GrowthTimeFragment extends BaseFragment implements
		View.OnClickListener{
	// 加载成长时光数据的ListView页
	private ListView listview;
	/**
	 * Paging state: loadData reads it to pick pageNo, and each successful response that carries a
	 * page replaces it. A new PageVo restarts paging from the first page.
	 */
	private PageVo currentPageInfo = null;
	/**
	 * Last year and month that received a header row. Empty strings force a new year header on the
	 * next record.
	 */
	private String mYear = "";
	private String mMon = "";
	private String mDay = "";
	// BabyGrowTimeAdapter加载对象
	private BabyGrowTimeAdapter mBabyGrowTimeAdapter;

	private RelativeLayout head_title_rlayout;
	private LinearLayout growthtime_bg_layout;
	
	/**
	 * Sent as babyInfoId to the list, add and detail screens; stays null if reading the database
	 * fails.
	 */
	private String babyObjectId;
	private XListView mPullToRefreshView;	

	@Override
	public int getMianLayout() {
		return R.layout.growthtime_fragment_layout;
	}

	@Override
	public void initView() {
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("成长时光");
		titleRightIv.setImageDrawable(getResources().getDrawable(
				R.drawable.tieba_title_right));
		listview = (ListView) mainView.findViewById(R.id.babygrow_all_lv);
		listview.setDivider(null);
		
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);
		growthtime_bg_layout = (LinearLayout) mainView
				.findViewById(R.id.growthtime_bg_layout);
		// Same view id as listview, so both fields refer to one widget, seen here as an XListView
		// for its load-more controls.
		mPullToRefreshView = (XListView) mainView
				.findViewById(R.id.babygrow_all_lv);
		mPullToRefreshView.setPullRefreshEnable(false);
		mPullToRefreshView.setPullLoadEnable(true);
		mPullToRefreshView.setAutoLoadEnable(false);
		mPullToRefreshView.setXListViewListener(new PullLoadListener());
		
		initSkin();
	}
	
	/**
	 * Sets both the header and the page background on the UI thread. A value that is neither boy
	 * nor girl leaves both backgrounds unchanged.
	 */
	private void initSkin() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(Config.BADYSEX==Config.BADYSEX_BOY){
			        	head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
			        	growthtime_bg_layout.setBackgroundResource(R.drawable.growthtime_bg_boy);
			        }else if(Config.BADYSEX==Config.BADYSEX_GIRL){
			        	head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
			        	growthtime_bg_layout.setBackgroundResource(R.drawable.babygrow_time_back);
			        }
				}
			});
        }
    }

	@Override
	public void initAction() {
		titleRightIv.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
		listview.setOnItemClickListener(new GrowTimeOnitemClick());
	}

	@Override
	public void initData() {		
		// Paging and the baby id must be set before loadData, which reads both into the request.
		currentPageInfo = new PageVo();
		setBabyId();
		loadData();
	}

	/**
	 * The default baby of the local baby table, which switching the default on the home tab keeps
	 * current. Without one, babyObjectId stays null.
	 */
	private void setBabyId() {
		try {
			// Any exception, including a missing default baby, is printed and the load still runs
			// with the current id.
			babyObjectId = new BabyInfoImpl().getDefaultBady(DBOpenHelper.getInstance(activity)).getObjectId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成长时光的数据接口调用与处理和数据集合的组装处理
	 */
	private void loadData() {
		showProgressDialog();
		// 成长时光数据接口
		String dataUrl = AppURL.getBusinessPath("babygrowtime");
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		params.put("babyInfoId", babyObjectId);
		// Requests the page after the current number; for example, number 0 sends pageNo 1.
		params.put("pageNo", currentPageInfo.getNumber() + 1L);
		params.put("pageSize", currentPageInfo.getSize());
		Logs.i("TAG", "成长时光接口：" + dataUrl + params);
		Logs.i("TAG", "当前分页=" + currentPageInfo.toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<BabyTimeResultEntity>(
						BabyTimeResultEntity.class) {
					@Override
					public void onSuccess(BabyTimeResultEntity result) {
						Logs.i("TAG", "GrowthTimeFragment.onSuccess()--"
								+ result.getStatus().getMessage());
						hideProgressDialog();
						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								// Without a page in the response, the old paging state decides
								// below whether rows replace or extend the list.
								if (result.getPage() != null) {
									currentPageInfo = PageVo.getPageVo(result
											.getPage());
								}
								if (result.getResult().getGrowTimes() != null
										&& result.getResult().getGrowTimes()
												.size() > 0) {
									// A first page builds a new adapter, which drops earlier rows;
									// later pages are appended, and their headers continue from
									// mYear and mMon.
									if (currentPageInfo.isFirstPage()) {
										mBabyGrowTimeAdapter = new BabyGrowTimeAdapter(
												activity,
												queryBabyTimeList(result
														.getResult()
														.getGrowTimes()));
										listview.setAdapter(mBabyGrowTimeAdapter);
									} else {
										mBabyGrowTimeAdapter.addData(queryBabyTimeList(result
												.getResult().getGrowTimes()));
									}
								} else {
									hideProgressDialog();
								}
							} else {
								hideProgressDialog();
							}
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						Logs.i("TAG", "GrowthTimeFragment.onFailure()--"
								+ errorCode + "," + errorMsg);
						hideProgressDialog();
					}

					// Ends the list's refresh and load-more indicators once the request finishes,
					// which neither onSuccess nor onFailure does here.
					@Override
					public void onFinish() {
						super.onFinish();
						onLoadFinish();
					}
				});
	}

	/**
	 * 成长时光列表集合的组装处理
	 * 
	 * @param babyTimeItem
	 */
	private List<BabyTimeListEntity> queryBabyTimeList(
			List<BabyTimeItemEntity> babyTimeItem) {
		List<BabyTimeListEntity> babyTimeList = new ArrayList<BabyTimeListEntity>();
		for (int i = 0; i < babyTimeItem.size(); i++) {
			BabyTimeListEntity entity = new BabyTimeListEntity();
			BabyTimeListEntity babyTimeListEntity = recordDateToObj(babyTimeItem
					.get(i).getRecordDate());
			entity.setId(babyTimeItem.get(i).getObjectId());
			// 年或月变化时先插入一条标题项，再重新处理当前记录
			if (!mYear.equals(babyTimeListEntity.getYear())) {
				mYear = babyTimeListEntity.getYear();
				// Clearing the month forces a month header under every new year, even when the
				// month matches the last one of the previous year.
				mMon = "";
				entity.setYear(mYear);
				// Steps back so the same record is handled again. Once the header is set, the next
				// pass matches it, so each record adds at most two header rows before its day row.
				i--;
			} else if (!mMon.equals(babyTimeListEntity.getMon())) {
				mMon =babyTimeListEntity.getMon();
				entity.setMon(mMon);
				i--;
			} else {
				entity.setDay(babyTimeListEntity.getDay());
				entity.setContent(babyTimeItem.get(i).getTitle());
			}
			babyTimeList.add(entity);
		}
		return babyTimeList;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 comes from the add screen. The list reloads from the first page with headers
		// reset, whatever the result code.
		if(requestCode==101){
			currentPageInfo = new PageVo();
			mYear = "";
			mMon = "";
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:// 返回
			activity.finish();
			break;
		case R.id.rightBtn:
			// Opens the add screen with the current baby id; returning from it triggers the reload
			// in onActivityResult.
			Intent intent=new Intent(getActivity(),GrowthTimeAddActivity.class);
			intent.putExtra("babyID", babyObjectId);
			startActivityForResult(intent, 101);
			break;
		}
	}

	private void onLoadFinish() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.stopRefresh();
			mPullToRefreshView.stopLoadMore();
			mPullToRefreshView.setRefreshTime(getTime());
		}
	}

	/**
	 * recordDate must be epoch milliseconds as a decimal string; anything else throws
	 * NumberFormatException inside onSuccess. The date is formatted in the default time zone, so
	 * the ten-character result gives the year from characters 0–3, the month from 5–6 and the day
	 * from 8 on.
	 */
	public BabyTimeListEntity recordDateToObj(String recordDate) {
		BabyTimeListEntity babyTimeListEntity = new BabyTimeListEntity();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date(Long.parseLong(recordDate)));
		babyTimeListEntity.setYear(date.substring(0, 4));
		babyTimeListEntity.setMon(date.substring(5, 7));
		babyTimeListEntity.setDay(date.substring(8, date.length()));
		return babyTimeListEntity;
	}

	/**
	 * 成长时光列表初次加载后点击进入成长时光明细查看事件处理
	 * 
	 */
	public class GrowTimeOnitemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Header rows also carry the record id, so tapping a year or month header opens the
			// detail of the first record in that group.
			BabyTimeListEntity bean = (BabyTimeListEntity) listview
					.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(),
					GrowthTimeDetailActivity.class);
			intent.putExtra("userId", UserLoginInfo.getInstances().getMember()
					.getObjectId() + "");
			intent.putExtra("babyInfoId", babyObjectId);
			intent.putExtra("objectId", bean.getId());
			startActivity(intent);
		}

	}
	private class PullLoadListener implements XListView.IXListViewListener { // 加载更多
		@Override
		public void onRefresh() {
			// Restarts paging and clears the header state so the rebuilt first page starts with
			// fresh year and month headers.
			currentPageInfo = new PageVo();
			mYear = "";
			mMon = "";
			loadData();
		}

		@Override
		public void onLoadMore() {
			// On the last page, this only ends the indicators and shows a toast; otherwise it
			// loads the next page, which is appended.
			if (currentPageInfo.isLastPage()) {
				onLoadFinish();
				toast("没有更多了");
			} else {
				loadData();
			}
		}
	}
	
	/**
	 * Re-applies both backgrounds when the app-wide skin changes.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}

}
