/*
 * Shows the newest forum posts as a paged list with pull-down refresh and pull-up load-more. Every
 * load goes through loadData, which posts the next page number to the "tieba" endpoint and reads
 * the reply into currentPageInfo and the list adapter. A header refresh, a return from the detail
 * screen and the retry layout all funnel into that same call; the first two reset the paging state
 * first, while load-more and retry keep it. A failed or empty reply shows the retry layout.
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

/**
 * 
 * 
 * ClassName:BabyTiebaeNewFragment <br/>
 * 
 * Description:金童贴吧 - 最新
 *
 */
public class BabyTiebaeNewFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,View.OnClickListener{

	private ListView babytieba_new_lv;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Paging state shared by every load; it is replaced by the server's page on success and reset
	 * to a fresh PageVo to restart from the first page.
	 */
	private PageVo currentPageInfo = null;
	private View loading_again_layout;
	private BabyTiebaAdapter adapter;
	
	
	@Override
	public boolean onBackPressed() {
		
		return false;
	}

	@Override
	public int getMianLayout() {
		
		return R.layout.baby_tieba_new_layout;
	}

	@Override
	public void initView() {
		babytieba_new_lv = (ListView) mainView.findViewById(R.id.babytieba_new_lv);
		mPullToRefreshView = (PullToRefreshView)mainView.findViewById(R.id.main_pull_refresh_view);
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
	}

	@Override
	public void initAction() {
		loading_again_layout.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		//ListView Item
		babytieba_new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The adapter's item at this position is taken as a forum entry, and its object id
				// is passed on as a string.
				BabyTieBaForumListEntity bean =  (BabyTieBaForumListEntity) babytieba_new_lv.getItemAtPosition(position);
				Intent intent = new Intent(activity,TiebaDetailsActivity.class);
				intent.putExtra("forumId", bean.getObjectId()+"");
				// The result is not inspected: onActivityResult reloads from the first page for
				// any request code.
				startActivityForResult(intent, 1001);
			}
		});
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();
		loadData();
	}
	
	/**
	 * 
	 * Description:页面跳转有返回值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->"+requestCode);
		// Waits 500 ms, then restarts paging and reloads so the list reflects anything changed on
		// the detail screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				currentPageInfo = new PageVo();
				loadData();
			}
		}, 500);
	}
	/**
	 * 加载数据
	 */
	private void loadData() {
		showProgressDialog();
		final String dataUrl =  AppURL.getBusinessPath("tieba");
		Logs.i("TAG", "金童贴吧加载全部帖子接口："+dataUrl);
		RequestParams params = new RequestParams();
		// The server page is one-based while PageVo's number is offset by one, so a PageVo whose
		// number is 0 requests pageNo 1.
		params.put("pageNo", currentPageInfo.getNumber()+1L);//页号
		params.put("pageSize", currentPageInfo.getSize());//每页条数
		params.put("type", 3);//最新
		Logs.i("TAG", "当前分页="+currentPageInfo.toString());
		APPRestClient.post(HttpTools.getHttpsClient(activity),dataUrl, params, new APPResponseHandler<BabyTieBaEntity>(BabyTieBaEntity.class) {
			@Override
			public void onSuccess(BabyTieBaEntity result) {
				Logs.i("TAG", "BabyTiebaAllFragment.onSuccess()--"+ (result != null ? result.getStatus().getMessage() : null));
				if(result != null){
					// Only status code 1 counts as success; any other code shows the retry layout.
					if(result.getStatus().getCode()==1){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						if(result.getPage() != null){
							 // Storing the server's page here is what makes the next load-more
							 // request ask for the following page.
							 currentPageInfo = PageVo.getPageVo(result.getPage());//分页对象
						}
						if(result.getResult().getForumList() != null && result.getResult().getForumList().size()>0){//如果有数据
							// A first-page reply replaces the adapter; later pages are appended,
							// so appending needs an adapter already built by an earlier first-page
							// load.
							if(currentPageInfo.isFirstPage()){
								adapter = new BabyTiebaAdapter(getActivity(), result.getResult().getForumList());
								babytieba_new_lv.setAdapter(adapter);
							}else{
								adapter.addData(result.getResult().getForumList());
							}
							updateComplete();
						}else{
							// An empty or missing list is treated like a failure and offers the
							// retry layout.
							showLayout();
							hideProgressDialog();
						}
					}else{
						showLayout();
						hideProgressDialog();
					}
				}
				
				// Runs for every reply, including a null one, so the refresh header and footer
				// never stay spinning.
				updateComplete();
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				Logs.i("TAG", "BabyTiebaAllFragment.onFailure()--"+ errorCode+","+ errorMsg);
				showLayout();
				updateComplete();
				hideProgressDialog();
			}
		});
		
	}
	/**
	 * 
	 * Description:加载更多
	 * 
	 * @param view
	 * @see cn.com.p2m.mornstar.jtjy.view.PullToRefreshView.OnFooterRefreshListener#onFooterRefresh(cn.com.p2m.mornstar.jtjy.view.PullToRefreshView)
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// When the stored page is the last one, no request is made; the footer is just closed and
		// a message shown.
		if(currentPageInfo.isLastPage()){
			updateComplete();
			toast("没有更多了");
		}else{
			loadData();
		}
	}

	/**
	 * 
	 * Description:刷新加载
	 * 
	 * @param view
	 * @see cn.com.p2m.mornstar.jtjy.view.PullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(cn.com.p2m.mornstar.jtjy.view.PullToRefreshView)
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Closes the header with a timestamp label before starting the reload, which always begins
		// from the first page.
		mPullToRefreshView.onHeaderRefreshComplete(
				"最近更新:" + (new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"))
				.format(new Date()));
		currentPageInfo = new PageVo();
		loadData();
	}
	/**
	 * Clears both the header and the footer state, since a reply cannot tell which gesture started
	 * it.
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
		int id = v.getId();  
		switch (id) {
		case R.id.loading_again_layout:
			// Retry hides the layout and reloads with the current paging state, so it repeats the
			// page that failed.
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 加载失败的页面
	 */
	private void showLayout(){
		loading_again_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示加载进度
	 */
	private void showLoading(){
		showProgressDialog();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 500);
		
	}
}
