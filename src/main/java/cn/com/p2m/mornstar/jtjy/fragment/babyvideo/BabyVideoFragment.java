/*
 * Lists parenting videos in a paged list under a title bar, with pull-down refresh and pull-up
 * load-more. Every load goes through loadNetworkData, which posts the next page number to the
 * "childRearingLis" endpoint and fills or extends the list adapter from the reply. The returned
 * page is stored in currentPageInfo. Load-more uses that stored page, while a header refresh
 * resets it first. The retry layout reloads with the paging state unchanged. The title background
 * follows the baby's sex in Config and is reapplied by changeSkin.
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
import cn.com.p2m.mornstar.jtjy.adapter.babyvideo.BabyVideoAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoVieoListEntity;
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
 * 
 * ClassName:BabyVideoFragment <br/>
 * 金童贴吧-视频列表
 *
 */
public class BabyVideoFragment extends BaseFragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private ListView babytieba_all_lv;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout head_title_rlayout;// title父bg
	private BabyVideoAdapter adapter;
	private View loading_again_layout;
	/**
	 * Paging state shared by all loads; it is replaced by the server's page on success and reset
	 * to a fresh PageVo to start over.
	 */
	private PageVo currentPageInfo = null;

	@Override
	public int getMianLayout() {
		return R.layout.babyvideo_fargment_layout;
	}

	@Override
	public void initView() {
		// The title widgets are inherited fields; only the left button and the title text are
		// shown, with the right button hidden.
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("育儿视频");
		babytieba_all_lv = (ListView) mainView.findViewById(R.id.babyvideo_listview);
		mPullToRefreshView = (PullToRefreshView)mainView.findViewById(R.id.babyvideo_list_refresh_view);
		babytieba_all_lv.setDivider(null);
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
	}

	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Only the boy and girl values change the background; any other value leaves
					// the header as it is.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		loading_again_layout.setOnClickListener(this);
		// A tap opens the detail screen for the tapped video, keyed by its object id.
		babytieba_all_lv.setOnItemClickListener(new BabyVideoListItem());//ListView Item
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();
		loadNetworkData();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	/**
	 * 加载网络数据
	 */
	private void loadNetworkData() {
		showProgressDialog();
		final String dataUrl =  AppURL.getBusinessPath("childRearingLis");
		Logs.i("TAG", "金童贴吧视频列表："+dataUrl);
		RequestParams params = new RequestParams();
		// PageVo's number is offset by one from the server's pageNo, so a PageVo whose number is 0
		// requests page 1.
		params.put("pageNo", currentPageInfo.getNumber()+1L);//页号
		params.put("pageSize", currentPageInfo.getSize());//每页条数
		Logs.i("TAG", "当前分页="+currentPageInfo.toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity),dataUrl, params, new APPResponseHandler<BabyTiebaVideoEntity>(BabyTiebaVideoEntity.class) {
			@Override
			public void onSuccess(BabyTiebaVideoEntity result) {
				if(result != null){
					// The status is null-checked before its code; only code 1 is success, and
					// anything else shows the retry layout.
					if(result.getStatus() != null && result.getStatus().getCode()==1){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						if(result.getPage() != null){
							 // Keeping the server's page here is what makes the next load-more
							 // call ask for the following page.
							 currentPageInfo = PageVo.getPageVo(result.getPage());//分页对象
						}
						if(result.getResult() != null && result.getResult().getVideoList() != null && result.getResult().getVideoList().size()>0){//如果有数据
							// A first-page reply replaces the adapter; later pages are appended,
							// which needs an adapter created by an earlier first-page load.
							if(currentPageInfo.isFirstPage()){
								adapter = new BabyVideoAdapter(activity, result.getResult().getVideoList());
								babytieba_all_lv.setAdapter(adapter);
							}else{
								adapter.addData(result.getResult().getVideoList());
							}
						}else{
							// An empty or missing video list is handled the same way as a failed
							// status.
							showLayout();
							hideProgressDialog();
						}
					}else{
						showLayout();
						hideProgressDialog();
					}
				}else{
					// A null reply gets an explicit message as well as the retry layout.
					toast("获取视频列表失败");
					showLayout();
					hideProgressDialog();
				}
				// Reached for every outcome of onSuccess, so the header and footer spinners are
				// always closed.
				updateComplete();
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				// The server's error message is shown as it is, then the retry layout and closed
				// spinners follow.
				toast(errorMsg);
				showLayout();
				hideProgressDialog();
				updateComplete();
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();  
		switch (id) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		case R.id.leftBtn:
			// The left title button closes the whole hosting activity, not just this fragment.
			activity.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// On the last page no request is sent; the footer is closed and a message is shown
		// instead.
		if(currentPageInfo.isLastPage()){
			updateComplete();
			toast("没有更多了");
		}else{
			loadNetworkData();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Shows a timestamp label on the header, then restarts paging from the first page.
		mPullToRefreshView.onHeaderRefreshComplete(
				"最近更新:" + (new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"))
				.format(new Date()));
		currentPageInfo = new PageVo();
		loadNetworkData();
	}
	/**
	 * Ends both the header and footer states, because a reply cannot tell which gesture caused it.
	 */
	private void updateComplete() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
	@Override
	public void changeSkin() {
		initSkin();
	}
	/**
	 * 显示加载进度
	 */
	private void showLoading(){
		showProgressDialog();
		// The 500 ms delay lets the progress dialog appear before the request; paging is not
		// reset, so the failed page is asked for again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadNetworkData();
			}
		}, 500);
		
	}
	/**
	 * 加载失败的页面
	 */
	private void showLayout(){
		loading_again_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * 内部类 
	 * 金童贴吧Item 视频点击跳转
	 */
	public class BabyVideoListItem implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			BabyTiebaVideoVieoListEntity bean = (BabyTiebaVideoVieoListEntity) babytieba_all_lv.getItemAtPosition(position);
			//视频播放
			Intent intent = new Intent(activity,BabyVideoDetailActivity.class);
			intent.putExtra("objectId", bean.getObjectId());
			startActivity(intent);
		}
	}
}
