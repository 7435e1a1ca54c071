/*
 * Shows a paged list of question entries from the queryQuestionList endpoint, filtered with
 * channelId 7, in a ListView inside a pull-to-refresh container. initView must run before
 * initAction and initData, because both use the views it looks up, and initData resets paging and
 * starts the first load. A pull down resets the page info and reloads from the start, while a pull
 * up asks for the page after the stored one unless that was the last. Every load goes through
 * loadData, whose async callback builds or extends the adapter and then stops both refresh
 * indicators through updateComplete.
 */
package cn.com.p2m.mornstar.jtjy.fragment.maintwo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.adapter.health.HealthMainListAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.main.two.HealthEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.two.HealthTriageListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthAerlydevelopmentFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{

    private ListView mListView;
    private HealthMainListAdapter healAdapter;
    private PullToRefreshView mPullToRefreshView;

    //页面信息
    private PageVo currentPageInfo;
    /**
     * True until the first response, success or failure, arrives; while true, loadData neither
     * shows nor hides the progress dialog, so the initial load runs without one.
     */
    private boolean isFirstIn = true;

    @Override
    public int getMianLayout() {
        return R.layout.healthall_fragment_layout;
    }

    @Override
    public void initView() {
        mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.main_two_fragment_main_refersh_pv);
        mListView = (ListView) mainView.findViewById(R.id.main_two_fragment_main_lv);
        mListView.setDivider(null);
    }

    @Override
    public void initAction() {

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mListView.requestDisallowInterceptTouchEvent(false);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The cast relies on the adapter holding HealthTriageListEntity items; the
                // question id, not the row position, goes to the detail screen under the key
                // objectId.
                HealthTriageListEntity bena = (HealthTriageListEntity) mListView
                        .getItemAtPosition(position);
                Intent intent=new Intent(activity,HealthMainActivity.class);
                intent.putExtra("objectId",bena.getQuestionId());
                startActivity(intent);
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
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // isLastPage reads the page info from the latest successful response, or the fresh PageVo
        // before any; no request is sent then, so the footer spinner must be stopped here because
        // no callback will stop it.
        if (currentPageInfo.isLastPage()) {
            updateComplete();
            toast("没有更多了");
            return;
        }
        loadData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header indicator is closed with a timestamp label before the request is sent; the
        // reset PageVo makes the following response count as the first page, so it replaces the
        // adapter instead of appending.
        mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
        currentPageInfo = new PageVo();
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        if (! isFirstIn){
            showProgressDialog();
        }
        String dataUrl = AppURL.getBusinessPath("queryQuestionList");
        Logs.i("TAG", "心理行为..." + "URL=" + dataUrl);

        RequestParams params = new RequestParams();
        // pageNo is the stored page number plus one and pageSize is copied from the same object,
        // so with page 2 stored the call asks for page 3.
        params.put("pageNo", currentPageInfo.getNumber()+1L);
        params.put("pageSize", currentPageInfo.getSize());
        params.put("channelId", 7);
        APPRestClient.post(HttpTools.getHttpsClient(activity),dataUrl, params, new APPResponseHandler<HealthEntity>(HealthEntity.class) {

            @Override
            public void onSuccess(HealthEntity result) {

                // Only status code 1 touches paging and rows; any other code falls through to
                // closing the indicators without a message.
                if (result.getStatus().getCode() == 1) {
                    if (result.getPage() != null) {
                        // Page info changes only when the response carries a page object, so
                        // without one the next load repeats the same pageNo.
                        currentPageInfo = PageVo.getPageVo(result.getPage());
                    }
                    if (result.getResult().getTriageList() != null && result.getResult().getTriageList().size() > 0) {

                        // The first page gets a new adapter, dropping old rows after a pull down,
                        // and later pages are appended; a null or empty list changes nothing, so
                        // old rows stay visible.
                        if (currentPageInfo.isFirstPage()) {
                            healAdapter = new HealthMainListAdapter(activity, result.getResult().getTriageList());
                            mListView.setAdapter(healAdapter);

                        } else {
                            healAdapter.addData(result.getResult().getTriageList());
                        }
                    }
                }

                updateComplete();
                if (! isFirstIn){
                    hideProgressDialog();
                }
                isFirstIn = false;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (! isFirstIn){
                    hideProgressDialog();
                }
                isFirstIn = false;
                updateComplete();
                toast(errorMsg);
            }
        });
    }

    /**
     * 刷新布局
     */
    private void updateComplete() {
        // Both indicators are stopped because one callback serves header and footer loads and does
        // not record which one started it.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }
}
