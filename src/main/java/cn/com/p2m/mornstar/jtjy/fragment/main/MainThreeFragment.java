/*
 * Shows the assessment screen. It shows the default baby's sex, birth date and age, takes a height
 * and weight, and posts them for a growth assessment. It also lists the user's recent assessment
 * records. initView binds the views, subscribes to EventBus and applies the skin, and initAction
 * attaches the click listeners. initData then loads the records and reads the default baby from
 * the local database, and it must run before setBabyInfo can find its DAO. A successful submit
 * opens the result screen and reloads the records, and EventBus events reload the baby details and
 * the records after logins or baby changes.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.AssessmentResultActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeFragmentAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeRecordAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrow.BabyCrowEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListItem;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.mainthree.AssessmentDevelopFragment;
import cn.com.p2m.mornstar.jtjy.fragment.mainthree.AssessmentHealthFragment;
import cn.com.p2m.mornstar.jtjy.fragment.mainthree.AssessmentNerveFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeDefaultInfoEvent;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.widget.PagerSlidingTabStrip;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 评估页
 */
public class MainThreeFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Screen metrics from initView, used by setTabsValue to turn dp and sp sizes into pixels.
     */
    private DisplayMetrics dm;
    private MyListView recordlistview;
    private TextView submit,main_three_bg_tv;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private TextView mSubmitTV, mBabySexTV, mBabyBirthTV, mTodayDateTV,
            mBabyDateTV;
    private EditText mBabyHeightET, mBabyWeightET;
    /**
     * BabyObjectId is the default baby's id as a string and stays null until setBabyInfo finds a
     * default baby. BabyBirthDay holds the formatted birth date last sent by SubmitBabyDate.
     */
    private String BabyObjectId, BabyBirthDay;
    private BabyInfoDAO<BabyInfoEntity> babyDao = null;
    private DBOpenHelper dbHelper = null;
    /**
     * Birth date in the numeric form stored in the database. It is set only when that stored
     * string parses as a long and keeps its previous value (0 at first) otherwise. SubmitBabyDate
     * formats it as the babyDate parameter.
     */
    private long BirthDay = 0;
    /**
     * Raw sex value of the default baby, sent unchanged as the "sex" parameter. Only 1 is shown as
     * 男, and every other value is shown as 女.
     */
    private int babySex = 0;
    private RelativeLayout head_title_rlayout;
    private View main_three_view_bgcolor;
    private LinearLayout title_jinggao_layout;
    private TextView title_growth_tv, title_assessment_tv, title_health_tv;

    private MainThreeRecordAdapter adapter;

    private ViewPager viewPager = null;
    private AssessmentDevelopFragment developFragment;
    private AssessmentNerveFragment nerveFragment;
    private AssessmentHealthFragment healthFragment;

    /**
     * Tab titles, given to the pager adapter in the same order as the three pages in
     * initViewPager.
     */
    private String[] title_arr = {"成长发育评估", "神经心理评估", "健康数据监测"};

    @Override
    public int getMianLayout() {
        return R.layout.main_three_fragment_layout_no;
    }


    @Override
    public void initView() {
        dm = getResources().getDisplayMetrics();

        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

        titleLeftBtn.setVisibility(View.GONE);
        titleRightIv.setVisibility(View.GONE);
        titleTopTitleTv.setText("评估");
        submit = (TextView) mainView.findViewById(R.id.main_three_submit);
        main_three_bg_tv = (TextView) mainView.findViewById(R.id.main_three_bg_tv);
        recordlistview = (MyListView) mainView.findViewById(R.id.main_three_recordlistview);

        title_growth_tv = (TextView) mainView.findViewById(R.id.main_three_title_growth_tv);
        title_assessment_tv = (TextView) mainView.findViewById(R.id.main_three_title_assessment_tv);
        title_health_tv = (TextView) mainView.findViewById(R.id.main_three_title_health_tv);
        title_jinggao_layout=(LinearLayout) mainView.findViewById(R.id.main_three_title_jinggao_layout);

        head_title_rlayout = (RelativeLayout) mainView
                .findViewById(R.id.head_title_rlayout);
        main_three_view_bgcolor = mainView
                .findViewById(R.id.main_three_view_bgcolor);

        mBabySexTV = (TextView) mainView.findViewById(R.id.main_three_babysex);
        mBabyBirthTV = (TextView) mainView
                .findViewById(R.id.main_three_babybirth);
        mTodayDateTV = (TextView) mainView.findViewById(R.id.main_three_today);
        mBabyDateTV = (TextView) mainView.findViewById(R.id.main_three_babydate);

        mBabyHeightET = (EditText) mainView
                .findViewById(R.id.main_three_babyheights);
        mBabyWeightET = (EditText) mainView
                .findViewById(R.id.main_three_babyweights);

        // The subscription stays active until onDestroy. Both onEventMainThread handlers are then
        // delivered on the main thread, so they can update views directly.
        EventBus.getDefault().register(this);
        // Applied here so the header, button and tab colours match the baby's sex before the first
        // layout is seen.
        initSkin();
    }



    @Override
    public void initAction() {
        submit.setOnClickListener(this);
        title_growth_tv.setOnClickListener(this);
        title_health_tv.setOnClickListener(this);
        title_assessment_tv.setOnClickListener(this);
        recordlistview.setOnItemClickListener(new onItemClickListener());
    }

    @Override
    public void initData() {
        recordView();
        // Both database objects must be assigned before setBabyInfo runs. setBabyInfo reads the
        // default baby through babyDao using dbHelper.
        dbHelper = DBOpenHelper.getInstance(activity);
        babyDao = new BabyInfoImpl();
        setBabyInfo();
    }

    private void initViewPager() {
        viewPager = (ViewPager) mainView.findViewById(R.id.viewpager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mainView
                .findViewById(R.id.tabs);
        ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
        fragmentArray.add(developFragment);
        fragmentArray.add(nerveFragment);
        fragmentArray.add(healthFragment);
        // 三个页面全部保留在内存中
        viewPager.setOffscreenPageLimit(3);
        if (activity.getSupportFragmentManager() != null) {

            // The adapter uses the child fragment manager, so the page fragments are nested in
            // this fragment's lifecycle rather than the activity's.
            MainThreeFragmentAdapter adapter = new MainThreeFragmentAdapter(
                    getChildFragmentManager(), fragmentArray, title_arr);
            viewPager.setAdapter(adapter);
        }
        //设置当前显示标签
        viewPager.setCurrentItem(0);
        //mPagerSlidingTabStrip要放在setAdapter 之后
        mPagerSlidingTabStrip.setViewPager(viewPager);
        setTabsValue();
    }

    /**
     * 设置Tabs初始化的数值
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        mPagerSlidingTabStrip.setShouldExpand(true);
        // 设置Tab的分割线颜色
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(
                R.color.grey));
        // 设置Tab底部线的高度
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(
                R.color.red));
        // 设置选中Tab文字的颜色
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(
                R.color.red));
        // 取消点击Tab时的背景色
        mPagerSlidingTabStrip.setTabBackground(0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_three_submit:
                // 提交
                CheckInput();
                break;
            // The growth title hides the warning strip and shows the background text. The other
            // two titles show the warning, and every case schedules the revert in showJinggao.
            case R.id.main_three_title_growth_tv:
                title_jinggao_layout.setVisibility(View.GONE);
                main_three_bg_tv.setVisibility(View.VISIBLE);
                showJinggao();
                break;
            case R.id.main_three_title_assessment_tv:
                title_jinggao_layout.setVisibility(View.VISIBLE);
                main_three_bg_tv.setVisibility(View.GONE);
                showJinggao();
                break;
            case R.id.main_three_title_health_tv:
                title_jinggao_layout.setVisibility(View.VISIBLE);
                main_three_bg_tv.setVisibility(View.GONE);
                showJinggao();
                break;
        }
    }

    // 3秒后隐藏提示
    private void showJinggao() {
        // The Handler is created on the thread handling the click, which is the main thread, so
        // the delayed runnable may change views. Each click posts its own runnable and none is
        // removed. A tap at 0s and another at 2s therefore hide the warning at 3s, one second
        // after the second tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                title_jinggao_layout.setVisibility(View.GONE);
                main_three_bg_tv.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    private void initSkin() {
        // Without an attached activity nothing is changed. The runnable is posted through
        // runOnUiThread so changeSkin may be called from any thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the boy and girl values restyle the views. Any other Config.BADYSEX
                    // value leaves the current backgrounds and colours as they are.
                    if (Config.BADYSEX == Config.BADYSEX_BOY) {
                        head_title_rlayout
                                .setBackgroundResource(R.drawable.jtjy_head_title_1);
                        submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                        title_growth_tv.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                        main_three_view_bgcolor.setBackgroundColor(getResources()
                                .getColor(R.color.jtjy_main_blue_color));

                    } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
                        head_title_rlayout
                                .setBackgroundResource(R.drawable.jtjy_head_title_2);
                        submit.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                        title_growth_tv.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
                        main_three_view_bgcolor.setBackgroundColor(getResources()
                                .getColor(R.color.jtjy_main_pink_color));
                    }
                }
            });
        }
    }

    private void setBabyInfo() {
        // The outer catch prints any exception and returns. This covers a missing DAO when an
        // event arrives before initData, and the views keep whatever they showed before.
        try {
            BabyInfoEntity entity = babyDao.getDefaultBady(dbHelper);

            // With no default baby nothing is updated, so BabyObjectId and babySex keep their
            // earlier values.
            if (entity != null) {
                BabyObjectId = String.valueOf(entity.getObjectId());
                if (entity.getSex() == 1) {
                    babySex = entity.getSex();
                    mBabySexTV.setText("男");
                } else {
                    babySex = entity.getSex();
                    mBabySexTV.setText("女");
                }

                String BabyBirth;
                try {
                    Logs.i("TAG", "entity.getBirthDate()--->"
                            + entity.getBirthDate());

                    // The stored birth date is expected to be a number. If parsing fails, the
                    // catch shows the stored string unchanged as the birth date.
                    BirthDay = Long.valueOf(entity.getBirthDate());
                    BabyBirth = DateFormatUtil.getDate(BirthDay);
                } catch (Exception e) {
                    BabyBirth = entity.getBirthDate();
                }

                mBabyBirthTV.setText(BabyBirth);
                mTodayDateTV.setText(DateFormatUtil.getToday());

                // Age is computed only for a non-empty birth date. A value that does not parse
                // leaves time at 0, and getAge is then called with 0 as the birth time.
                if (StringTools.isNotEmpty(entity.getBirthDate())) {
                    long time = 0L;
                    try {
                        time = Long.valueOf(entity.getBirthDate());
                    } catch (Exception e) {
                    }
                    mBabyDateTV.setText(DateUtil.getAge(new Date(), time));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CheckInput() {
        // 判断是否登录
        if (!UserLoginInfo.getLoginfo().isLogin()) {
            Intent i = new Intent(activity, LoginActivity.class);
            startActivity(i);
        } else {
            // Both inputs are trimmed, so an input of only spaces counts as empty. Only emptiness
            // is checked here, and any other text goes to the server as typed.
            String bHeight = mBabyHeightET.getText().toString().trim();
            String bWeight = mBabyWeightET.getText().toString().trim();
            // Height is checked before weight, so when both are empty only the height field shows
            // an error.
            if (StringTools.isEmpty(bHeight)) {
                mBabyHeightET.setFocusable(true);
                mBabyHeightET.setError("请输入宝宝身高");
            } else if (StringTools.isEmpty(bWeight)) {
                mBabyWeightET.setFocusable(true);
                mBabyWeightET.setError("请输入宝宝体重");
            } else {
                SubmitBabyDate(bHeight, bWeight);
            }
        }
    }

    // 提交成长发育评估的数据
    private void SubmitBabyDate(String Height, String Weight) {
        // The progress dialog is hidden in onFailure, or in onSuccess when a result object
        // arrives.
        showProgressDialog();
        String dataUrl = AppURL.getBusinessPath("crowthassess");
        RequestParams params = new RequestParams();
        params.put("sex", babySex);
        params.put("userId", UserLoginInfo.getInstances().getMember()
                .getObjectId());
        params.put("stature", Height);
        params.put("weight", Weight);
        params.put("babyId", BabyObjectId);

        // The birth date sent is the BirthDay field, which setBabyInfo sets from the database.
        BabyBirthDay = DateFormatUtil.getDateColl(BirthDay);

        params.put("babyDate", BabyBirthDay);
        System.err.println("请求的发育评估接口>>>>>" + dataUrl + "?"
                + params);
        APPRestClient
                .post(HttpTools.getHttpsClient(activity),
                        dataUrl,
                        params,
                        new APPResponseHandler<BabyCrowEntity>(
                                BabyCrowEntity.class) {
                            @Override
                            public void onSuccess(BabyCrowEntity result) {
                                // The three extras come from the nested result crowList and match
                                // the keys used when a record row is tapped, so
                                // AssessmentResultActivity reads the same keys from both paths.
                                if (result != null) {
                                    hideProgressDialog();
                                    Intent intent = new Intent(activity,
                                            AssessmentResultActivity.class);
                                    intent.putExtra("babyheight", result
                                            .getResult().getCrowList()
                                            .getResultStature());
                                    intent.putExtra("babyweight", result
                                            .getResult().getCrowList()
                                            .getResultWeight());
                                    intent.putExtra("advice", result
                                            .getResult().getCrowList()
                                            .getAssessResult());
                                    startActivity(intent);
                                    // 刷新记录
                                    recordView();
                                }
                            }

                            @Override
                            public void onFailure(String errorCode,
                                                  String errorMsg) {
                                hideProgressDialog();
                                toast(errorMsg);
                            }
                        });
    }

    // 显示记录
    private void recordView() {
        // Records are requested only for a logged-in user. Otherwise the list keeps whatever
        // adapter it already has.
        if (UserLoginInfo.getLoginfo().isLogin()) {
            showProgressDialog();
            String dataUrl = AppURL.getBusinessPath("crowthlist");
            RequestParams params = new RequestParams();
            params.put("userId", UserLoginInfo.getInstances().getMember()
                    .getObjectId());
            // Asks the server for a page of three records, so the list shows at most the rows
            // returned for that one page.
            params.put("pageSize", 3);
            APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
                    params,
                    new APPResponseHandler<BabyCrowListEntity>(
                            BabyCrowListEntity.class) {
                        @Override
                        public void onSuccess(BabyCrowListEntity result) {
                            hideProgressDialog();
                            // The adapter is replaced for a non-empty list. On an empty or null
                            // list the previously shown records are cleared.
                            if (result.getResult().getList() != null
                                    && result.getResult().getList().size() > 0) {
                                recordlistview.setAdapter(new MainThreeRecordAdapter(
                                        getActivity(), result.getResult()
                                        .getList()));
                            } else {
                                recordlistview.setAdapter(null);
                                hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            // On failure only the dialog is hidden, and the list keeps its
                            // previous records.
                            hideProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void changeSkin() {
        // Skin changes reuse initSkin, so colours follow the current Config.BADYSEX rather than
        // the state at creation.
        initSkin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the registration in initView, so the events stop reaching
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the baby details are reloaded here. The record list is not reloaded because its request
     * depends on the user, not on the default baby.
     */
    public void onEventMainThread(ChangeDefaultInfoEvent event) {
        setBabyInfo();
    }

    /**
     * Posted after a login and after the babies change: the default baby and the user's records
     * may both be new.
     */
    public void onEventMainThread(ChangeEvent event) {
        setBabyInfo();
        recordView();
    }

    /**
     * Opens the result screen for a tapped record without a new request, using the values already
     * in that row's list item.
     */
    public class onItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int arg2, long arg3) {
            // The list's adapter is a MainThreeRecordAdapter built from BabyCrowListItem objects,
            // so the item at the tapped position is cast to that type.
            BabyCrowListItem item = (BabyCrowListItem) recordlistview
                    .getItemAtPosition(arg2);

            Intent intent = new Intent(activity,
                    AssessmentResultActivity.class);
            intent.putExtra("babyheight", item.getResultStature());
            intent.putExtra("babyweight", item.getResultWeight());
            intent.putExtra("advice", item.getAssessResult());
            startActivity(intent);
        }

    }


}
