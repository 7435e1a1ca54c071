/*
 * Lists the signed-in user's triage records as a paged list with pull-to-refresh. loadDate posts
 * userId, pageNo and pageSize to "triageList". On status 1 the page info in the reply replaces
 * currentPageInfo, and rows either start a new adapter or are appended. Pull-down resets the
 * paging state and reloads, while pull-up fetches the next page unless the last page has been
 * reached. Failures and empty replies show a retry layout that reloads after 500 ms. Tapping a row
 * opens MyTriageDetailFragment with that row's id as "triageId".
 */
package cn.com.p2m.mornstar.jtjy.fragment.my;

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
import cn.com.p2m.mornstar.jtjy.adapter.my.MyTriageRecordAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.mytriage.MyTriageEntity;
import cn.com.p2m.mornstar.jtjy.entity.mytriage.MyTriageListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTriageRecordFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ListView listview;
    private MyTriageRecordAdapter adapter;
    /**
     * Paging state from the most recent reply. loadDate always asks for getNumber() + 1, so a
     * PageVo whose number is 0 requests pageNo 1.
     */
    private PageVo currentPageInfo = null;
    private PullToRefreshView mPullToRefreshView;
    private RelativeLayout head_title_rlayout;
    /**
     * Retry area shown by showLayout after a failure, an error status or an empty page. Tapping it
     * hides it again and reloads.
     */
    private View loading_again_layout;

    @Override
    public int getMianLayout() {
        return R.layout.mytriagerecord_fragment_layout;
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

        titleTopTitleTv.setText("分诊记录列表");
        listview = (ListView) mainView.findViewById(R.id.myTriageRecord_listview);
        listview.setDivider(null);

        mPullToRefreshView = (PullToRefreshView) mainView
                .findViewById(R.id.collection_pull_refresh_view);
        loading_again_layout = mainView.findViewById(R.id.loading_again_layout);

        initSkin();

    }

    private void initSkin() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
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
        listview.setOnItemClickListener(new MyTriageListClick());
    }

    @Override
    public void initData() {
        // Must be created before loadDate, which reads it to build the page parameters.
        currentPageInfo = new PageVo();
        loadDate();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void loadDate() {

        showProgressDialog();

        String dataUrl = AppURL
                .getBusinessPath("triageList");
        Logs.i("TAG", "登录URL=" + dataUrl);
        RequestParams params = new RequestParams();
        // Requires a logged-in member, because the user id comes straight from the login
        // singleton.
        params.put("userId", UserLoginInfo.getInstances().getMember()
                .getObjectId());
        params.put("pageNo", currentPageInfo.getNumber() + 1L);
        params.put("pageSize", currentPageInfo.getSize());
        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
                params, new APPResponseHandler<MyTriageEntity>(
                        MyTriageEntity.class) {

                    @Override
                    public void onSuccess(MyTriageEntity result) {
                        hideProgressDialog();
                        if (result != null) {
                            if (result.getStatus().getCode() == 1) {
                                mPullToRefreshView.setVisibility(View.VISIBLE);
                                // The paging state changes only when the reply includes page info.
                                // Otherwise the previous state is kept, including its isFirstPage
                                // and isLastPage answers.
                                if (result.getPage() != null) {
                                    currentPageInfo = PageVo.getPageVo(result
                                            .getPage());
                                }
                                // 此处赋值
                                if (result.getResult().getTriageList() != null
                                        && result.getResult().getTriageList()
                                        .size() > 0) {
                                    // isFirstPage is checked on the updated paging state. A first
                                    // page swaps in a new adapter, replacing old rows after a
                                    // pull-down. Later pages append to the adapter created
                                    // earlier, so one must already exist.
                                    if (currentPageInfo.isFirstPage()) {
                                        adapter = new MyTriageRecordAdapter(getActivity(), result
                                                .getResult().getTriageList());
                                        listview.setAdapter(adapter);
                                    } else {
                                        adapter.addData(result.getResult()
                                                .getTriageList());
                                    }
                                    updateComplete();
                                } else {
                                    // 没有数据了
                                    showLayout();
                                    hideProgressDialog();
                                    updateComplete();
                                }
                            } else {
                                showLayout();
                                hideProgressDialog();
                                updateComplete();
                            }
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        showLayout();
                        hideProgressDialog();
                        updateComplete();
                    }
                });
    }

    /**
     * Closes both indicators because either the header or the footer gesture may have started the
     * load.
     */
    public void updateComplete() {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the paging state of the last reply. On the last page the footer closes at once with
        // a toast ("没有更多了", "no more") and no request is made.
        if (currentPageInfo.isLastPage()) {
            updateComplete();
            toast("没有更多了");
        } else {
            loadDate();
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header indicator is closed with a "最近更新" (last updated) timestamp right away, before
        // the reload finishes.
        mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                .format(new Date()));
        // A fresh PageVo makes the next request fetch the first page, so the adapter is rebuilt
        // instead of appended to.
        currentPageInfo = new PageVo();
        loadDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_again_layout:
                loading_again_layout.setVisibility(View.GONE);
                // Hides the retry area first so it doesn't stay visible while the reload runs.
                showLoading();
                break;
            case R.id.leftBtn:
                // Back finishes the host activity rather than popping a fragment.
                activity.finish();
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
        // The Handler is made on the click's thread, so loadDate runs there 500 ms later, after
        // the progress dialog has already appeared.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadDate();
            }
        }, 500);
    }

    @Override
    public void changeSkin() {
        initSkin();
    }

    /**
     * Opens the detail screen for the tapped row by adding a MyTriageDetailFragment through
     * BaseFragment.addFragment.
     */
    public class MyTriageListClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // getItemAtPosition returns the adapter's item, which is expected to be a
            // MyTriageListEntity.
            MyTriageListEntity bean = (MyTriageListEntity) listview
                    .getItemAtPosition(position);
            Bundle bundle = new Bundle();
            // The id is joined with "" to pass it as text. MyTriageDetailFragment skips loading
            // when this string is empty.
            bundle.putString("triageId", bean.getTrigeId() + "");
            MyTriageDetailFragment fragment = new MyTriageDetailFragment();
            fragment.setArguments(bundle);
            addFragment(fragment);
        }

    }


}
