/*
 * Shows a paged list of question entries from the queryQuestionList endpoint, filtered with
 * channelId 2, inside a pull-to-refresh ListView. The views found in initView are used by
 * initAction and initData, so that order is needed, and initData starts paging afresh and loads
 * once. Pulling down discards the page info and reloads from the start, while pulling up fetches
 * the next page until the stored page is the last. loadData sends every request and its callback
 * either replaces or extends the adapter, then stops both indicators.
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

public class HealthCareFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    private ListView mListView;
    private HealthMainListAdapter healAdapter;
    private PullToRefreshView mPullToRefreshView;

    //页面信息
    private PageVo currentPageInfo;

    /**
     * While true the progress dialog is neither shown nor hidden, so the first load runs without
     * one; any response clears it.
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

                // The clicked row is cast to HealthTriageListEntity and only its question id goes
                // to the detail screen, under the key objectId.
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
        // When the stored page is the last, nothing is requested, so the footer indicator has to
        // be stopped here.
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
        // The header is closed with a timestamp label before the request goes out, and the new
        // PageVo makes the answer count as the first page, so the adapter is rebuilt.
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
        Logs.i("TAG", "营养喂养..." + "URL=" + dataUrl);

        RequestParams params = new RequestParams();
        // The request asks for the stored page number plus one, so page 4 stored means pageNo 5,
        // and pageSize comes from the same object.
        params.put("pageNo", currentPageInfo.getNumber()+1L);
        params.put("pageSize", currentPageInfo.getSize());
        // channelId 2 restricts the query to that channel; everything else matches an unfiltered
        // request.
        params.put("channelId", 2);
        APPRestClient.post(HttpTools.getHttpsClient(activity),dataUrl, params, new APPResponseHandler<HealthEntity>(HealthEntity.class) {

            @Override
            public void onSuccess(HealthEntity result) {

                // A status other than 1 leaves page info and rows untouched and only closes the
                // indicators below.
                if (result.getStatus().getCode() == 1) {
                    if (result.getPage() != null) {
                        // Without a page object in the response the old page info stays, so the
                        // next load sends the same pageNo again.
                        currentPageInfo = PageVo.getPageVo(result.getPage());
                    }
                    if (result.getResult().getTriageList() != null && result.getResult().getTriageList().size() > 0) {

                        // The first page creates a new adapter, clearing earlier rows, and later
                        // pages are appended; a null or empty list leaves the old rows in place.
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
        // Stops both indicators because the shared callback cannot tell whether a header or a
        // footer pull started the load.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }
}
