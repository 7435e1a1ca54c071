/*
 * Shows the signed-in user's own posts as a paged pull-to-refresh list, with a batch-delete mode
 * and a tap-through to post details. initData creates a fresh PageVo and calls loadDate, which
 * posts the user id, type "3" and the next page number to "searchMyPosted". A first-page response
 * replaces the adapter and a later page is appended to it. A header pull and any return from the
 * details screen start again from a fresh PageVo, while a footer pull only loads if the current
 * page is not the last. In delete mode the checked rows' ids are sent as one comma-joined string
 * to "deleteMyPosted", and on success the same rows are removed from the local list.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.TiebaDetailsActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytieba.MyTiebaAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.my.MytiebaEntity;
import cn.com.p2m.mornstar.jtjy.entity.my.MytiebaListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MyTiebaFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;//收藏刷新控件
    /**
     * Set to the row count of the most recent first-page response.
     */
    private int mNum = 0;// 计数器
    private ListView listview;
    private RelativeLayout head_title_rlayout;// 状态栏布局
    private LinearLayout showDelete_llayout;//删除线性布局
    private Button cancleDelete_btn;//取消按钮
    private Button deleteBacth_btn;//批量删除按钮
    private View loading_again_layout;//重新加载布局
    private MyTiebaAdapter adapter;
    public boolean isSelete = false;
    /**
     * Null until initData runs, and loadDate reads its number and size, so initData must come
     * first. It is replaced by the server's page info after each successful load and by a fresh
     * PageVo whenever paging restarts.
     */
    private PageVo currentPageInfo = null;

    @Override
    public int getMianLayout() {
        return R.layout.mytieba_fragment_layout;
    }

    @Override
    public void initView() {
        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

        head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);

        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.VISIBLE);

        titleTopTitleTv.setText("我的帖子");

        mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.collection_pull_refresh_view);

        titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.tieba_delete));

        listview = (ListView) mainView.findViewById(R.id.mytieba_listview);
        listview.setDivider(null);
        loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
        showDelete_llayout = (LinearLayout) mainView.findViewById(R.id.showDelete_llayout);
        cancleDelete_btn = (Button) mainView.findViewById(R.id.cancleDelete_btn);
        deleteBacth_btn = (Button) mainView.findViewById(R.id.deleteBacth_btn);

        // Runs after the header layout and both delete buttons have been looked up, because the
        // posted runnable dereferences all three.
        initSkin();

    }

    @SuppressLint("ResourceAsColor")
    private void initSkin() {
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Config.BADYSEX == Config.BADYSEX_BOY) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
                        deleteBacth_btn.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
                        cancleDelete_btn.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
                        cancleDelete_btn.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
                        deleteBacth_btn.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
                    }
                }
            });
        }

    }

    @Override
    public void initAction() {
        titleLeftBtn.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);
        loading_again_layout.setOnClickListener(this);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        cancleDelete_btn.setOnClickListener(this);
        deleteBacth_btn.setOnClickListener(this);
        listview.setOnItemClickListener(new MytiebaListItemClick());

    }

    @Override
    public void initData() {
        currentPageInfo = new PageVo();
        loadDate();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 显示删除并且显示复选框
     */
    private void showDeleteBut() {
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDelete_llayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 隐藏删除并且隐藏复选框和清空所有选中状态
     */
    private void hiddeDeleteBut() {

        // Clears both the delete flag and the checked flag on every row, so the next showDelete
        // starts with nothing selected.
        if (null != adapter) {
            List<MytiebaListEntity> list = adapter.getmList();
            if (null != list && list.size() > 0) {
                for (MytiebaListEntity bean : list) {
                    bean.setIsDelete(0);
                    bean.setChecked(false);
                }
            }
        }

        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDelete_llayout.setVisibility(View.GONE);
                    // The adapter is checked again inside the runnable because a load or a delete
                    // may have replaced it by the time the runnable runs.
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /***
     * 获取我的帖子数据
     */
    private void loadDate() {
        showProgressDialog();
        // Every load first leaves delete mode and drops all checks, so a page appended during
        // delete mode shows no checkboxes and earlier selections are lost.
        hiddeDeleteBut();

        String dataUrl = AppURL.getBusinessPath("searchMyPosted");//我的帖子
        Logs.i("TAG", "登录URL=" + dataUrl);
        RequestParams params = new RequestParams();
        params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
        params.put("type", "3");
        // The page requested is one past the current page, e.g. a current number of 2 sends pageNo
        // 3.
        params.put("pageNo", currentPageInfo.getNumber() + 1L);
        params.put("pageSize", currentPageInfo.getSize());

        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MytiebaEntity>(MytiebaEntity.class) {
            @Override
            public void onSuccess(MytiebaEntity result) {
                hideProgressDialog();

                if (null != result) {
                    // Only status code 1 counts as success; any other code stops the refresh
                    // indicators and shows the reload layout.
                    if (result.getStatus().getCode() == 1) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);

                        if (null != result.getPage()) {
                            // Taking the server's page info here is what lets isFirstPage and
                            // isLastPage describe this response.
                            currentPageInfo = PageVo.getPageVo(result.getPage());
                        }

                        if (null != result.getResult().getForumList() && result.getResult().getForumList().size() > 0) {

                            // A first page builds a new adapter that replaces all rows. A later
                            // page goes through addData, which relies on an adapter created by an
                            // earlier first-page response.
                            if (currentPageInfo.isFirstPage()) {
                                mNum = result.getResult().getForumList().size();
                                adapter = new MyTiebaAdapter(getActivity(), result.getResult().getForumList());
                                listview.setAdapter(adapter);
                            } else {
                                adapter.addData(result.getResult().getForumList());
                            }
                            updateComplete();
                        } else {// 没有数据

                            // An empty list leaves the rows already shown untouched and only ends
                            // the refresh animations.
                            hideProgressDialog();

                            updateComplete();
                        }

                    } else {
                        updateComplete();
                        showLayout();
                        hideProgressDialog();
                    }
                }

                // The dialog is hidden again on every success path, including a null result.
                hideProgressDialog();

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Any network or parse failure shows the reload layout and stops both pull
                // indicators.
                showLayout();
                hideProgressDialog();
                updateComplete();
            }
        });

    }

    /**
     * 刷新完成后的方法
     */
    public void updateComplete() {
        // Both directions are completed because the caller does not record whether a header or a
        // footer pull started the load.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // On the last page no request is made; the spinner is stopped and a toast is shown
        // instead.
        if (currentPageInfo.isLastPage()) {
            updateComplete();
            toast("没有更多了");
        } else {
            loadDate();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header finishes at once with a timestamp label, before the reload answers. The
        // pattern is formatted in the device's default locale and time zone.
        mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));

        // Resetting the page makes the coming response a first page, so it replaces the adapter
        // rather than appending to it.
        currentPageInfo = new PageVo();
        loadDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_again_layout://重新加载
                // Retries after a delay without resetting the page state, so it asks again for the
                // page after the last one that succeeded.
                loading_again_layout.setVisibility(View.GONE);
                showLoading();
                break;
            case R.id.leftBtn:
                // Finishes the whole host activity rather than popping this fragment.
                activity.finish();
                break;
            case R.id.rightBtn:
                showDelete();
                break;
            case R.id.cancleDelete_btn:
                hiddeDeleteBut();
                break;
            case R.id.deleteBacth_btn:
                deletebBatch();//调用批量删除接口
                break;
        }
    }

    /**
     * 显示删除按钮和复选框
     */
    private void showDelete() {
        // Delete mode is entered only when there is at least one row. Each row gets isDelete set
        // to 1, and the adapter is invalidated so every row is redrawn with that flag.
        if (null != adapter) {
            List<MytiebaListEntity> list = adapter.getmList();
            if (null != list && list.size() > 0) {
                showDeleteBut();
                for (MytiebaListEntity bean : list) {
                    bean.setIsDelete(1);
                }
                adapter.notifyDataSetInvalidated();
            }
        }

    }

    /**
     * 批量删除
     */
    private void deletebBatch() {
        // Collects the objectIds of the checked rows in list order. For example, checked ids 5 and
        // 9 build "5,9,", which is trimmed to "5,9".
        if (null != adapter) {
            List<MytiebaListEntity> list = adapter.getmList();
            if (null != list && list.size() > 0) {
                //获取选中的forumID
                StringBuilder sb = new StringBuilder();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MytiebaListEntity bean = list.get(i);
                    if (bean.isChecked()) {
                        sb.append(bean.getObjectId() + ",");
                    }
                }
                String arrs = sb.toString();
                // With no row checked the string is empty and no request is sent.
                if (StringTools.isNotEmpty(arrs)) {
                    if (arrs.endsWith(",")) {
                        arrs = arrs.substring(0, arrs.length() - 1);
                    } else {
                        arrs = arrs.substring(0, arrs.length());
                    }
                    deleteDataFromServer(arrs);
                }
            }
        }
    }

    /**
     * 调用接口删除数据
     */
    private void deleteDataFromServer(String arrs) {
        // Success does not inspect the response status: any parsed reply removes the checked rows
        // locally and leaves delete mode. A failure only hides the dialog, so delete mode and the
        // checks stay in place.
        showProgressDialog();
        String dataUrl = AppURL.getBusinessPath("deleteMyPosted");//删除帖子
        Logs.i("TAG", "URL=" + dataUrl);
        RequestParams params = new RequestParams();
        params.put("forumId", arrs);

        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class) {
            @Override
            public void onSuccess(TipEntity result) {
                // Must run before hiddeDeleteBut, which clears the checked flags that
                // deleteListData uses to pick rows.
                deleteListData();
                hiddeDeleteBut();
                hideProgressDialog();

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 根据选中的数据删除ListView的数据和刷新ListView
     */
    private void deleteListData() {
        // Gathers the checked rows into a separate list and then calls removeAll, so the list is
        // not changed while it is being iterated. Null rows are skipped. A new adapter over the
        // same trimmed list is then set on the ListView.
        if (null != adapter) {
            List<MytiebaListEntity> list = adapter.getmList();
            List<MytiebaListEntity> newList = new ArrayList<MytiebaListEntity>();
            if (null != list && list.size() > 0) {
                Iterator<MytiebaListEntity> it = list.iterator();

                while (it.hasNext()) {
                    MytiebaListEntity bean = it.next();
                    if (null != bean && bean.isChecked()) {
                        newList.add(bean);
                    }
                }
                list.removeAll(newList);
                adapter = new MyTiebaAdapter(activity, list);
                listview.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->" + requestCode);
        currentPageInfo = new PageVo();
        loadDate();
    }

    /**
     * 网络或者加载数据为空的情况都显示重新加载的布局
     */
    private void showLayout() {
        loading_again_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 数据正在加载的加载
     */
    private void showLoading() {
        // The dialog shows at once, and loadDate runs 500 ms later on a Handler tied to the
        // calling thread's Looper; loadDate shows the dialog again itself.
        showProgressDialog();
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
     * 帖子列表项的单击事件
     */
    public class MytiebaListItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row comes from the ListView rather than the adapter. Its id is passed as a
            // string extra, and request code 1002 brings control back to onActivityResult, which
            // reloads the list.
            MytiebaListEntity bean = (MytiebaListEntity) listview.getItemAtPosition(position);//获取当前列表项的实体对象
            Intent intent = new Intent(activity, TiebaDetailsActivity.class);
            intent.putExtra("forumId", bean.getObjectId() + "");
            MyTiebaFragment.this.startActivityForResult(intent, 1002);

        }

    }

}
