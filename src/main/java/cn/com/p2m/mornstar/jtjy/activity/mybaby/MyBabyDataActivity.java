/*
 * Shows one baby's profile (nickname, birth date, sex, avatar) read from the local database, and
 * lets the user open a screen for switching babies. initData opens the database helper, reads the
 * "objectId" extra and calls loadDate. loadDate looks the baby up by that id, and falls back to
 * the lookup without an id when the id is empty or matches no row. It posts the entity to the
 * handler, whose case 1 passes it to updateUI. Choosing "change baby" starts MyBabyChangeActivity
 * with request code 1001, and a result of 200 or 105 reloads using the same objectId. initSkin
 * picks the header and button backgrounds from the global Config.BADYSEX, and changeSkin reruns
 * it.
 */
package cn.com.p2m.mornstar.jtjy.activity.mybaby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

/**
 * 我的宝宝 - 我的宝宝信息
 */
public class MyBabyDataActivity extends BaseActivity implements BackHandledInterface, View.OnClickListener {
    /**
     * Fragment that gets the first chance to consume a back press; it stays null until
     * setSelectedFragment runs.
     */
    private BaseFragment mBackHandedFragment;
    // 初始化布局
    private RelativeLayout head_title_rlayout; // 换肤背景
    private TextView baby_userName; // 宝宝姓名
    private RoundImageView baby_image; // 宝宝头像
    private TextView mybabydata_birthDay_tv; // 生日
    private TextView mybabydata_sex_tv; // 性别
    private TextView mybaby_text_change;// 变更宝宝
    // 数据库的操作对像
    private DBOpenHelper dbHelper = null;
    /**
     * Created in initData and used for every lookup in loadDate, so loadDate must not run before
     * initData has set it.
     */
    private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;
    /**
     * Taken once from the launching intent and may be null; later reloads and the change screen
     * reuse this same value.
     */
    private String objectId; // 宝贝ID
    // 消息处理
    private Handler handler = new Handler() {
        // The handler is created with the activity, so this runs on the main thread, where views
        // may be touched. Only what == 1 with a BabyInfoEntity payload is acted on; other messages
        // are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateUI((BabyInfoEntity) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.mybabydata_fragment_layout;
    }

    @Override
    protected void initGui() {
        head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
        // The title fields are inherited from BaseActivity and are assigned here because
        // initAction attaches listeners to them.
        titleLeftBtn = (Button) findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
        titleRightIv = (ImageView) findViewById(R.id.rightBtn);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        titleTopTitleTv.setText("我的宝宝");
        mybaby_text_change = (TextView) findViewById(R.id.mybabydata_change_tv);
        baby_userName = (TextView) findViewById(R.id.mybabydata_userName_tv);
        baby_image = (RoundImageView) findViewById(R.id.mybabydata_babyImage_iv);
        mybabydata_birthDay_tv = (TextView) findViewById(R.id.mybabydata_birthDay_tv);
        mybabydata_sex_tv = (TextView) findViewById(R.id.mybabydata_sex_tv);
        // Runs last because it needs head_title_rlayout and mybaby_text_change to be found first.
        initSkin();
    }

    /**
     * 初始皮肤设置
     */
    private void initSkin() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A value equal to neither constant keeps the layout's default backgrounds.
                    if (Config.BADYSEX == Config.BADYSEX_BOY) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
                        mybaby_text_change.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                    } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
                        mybaby_text_change.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                    }
                }
            });
        }
    }

    @Override
    protected void initAction() {
        titleLeftBtn.setOnClickListener(this);
        mybaby_text_change.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 加载数据库操作对像
        dbHelper = DBOpenHelper.getInstance(this);
        bafyInfo = new BabyInfoImpl();
        // 接收传过来的宝贝ID
        objectId = getIntent().getStringExtra("objectId");
        // The extra is optional; a missing or empty id makes loadDate use the lookup without an
        // id.
        Logs.i("TAG", "objectId=" + objectId);
        // 加载数据
        loadDate(objectId);
    }

    /**
     * 从数据库中加载数据
     */
    private void loadDate(String objectId) {
        // Any exception from the database lookups is printed and swallowed, and the views keep
        // what they showed before.
        try {
            BabyInfoEntity entity;

            // For example, objectId "abc" with no matching row drops to the lookup without an id
            // below, so a stale id still shows a baby.
            if (StringTools.isNotEmpty(objectId)) { // 传入宝贝ID
                entity = bafyInfo.getBadyIfoById(dbHelper, objectId);
                if (entity != null) {
                    Message msg = new Message();
                    msg.obj = entity;
                    handler.sendMessage(msg);
                    msg.what = 1;
                } else {// 没有当前变更的宝贝数据，重新读取显示旧的宝贝数据
                    entity = bafyInfo.getBadyIfoById(dbHelper);
                    if (entity != null) {
                        Message msg = new Message();
                        msg.obj = entity;
                        handler.sendMessage(msg);
                        msg.what = 1;
                    }
                }
            } else {
                entity = bafyInfo.getBadyIfoById(dbHelper); // 如果没有传入宝贝ID
                if (entity != null) {
                    Message msg = new Message();
                    msg.obj = entity;
                    handler.sendMessage(msg);
                    msg.what = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 UI
     */
    private void updateUI(BabyInfoEntity detailEntity) {
        // A null entity leaves every view unchanged. Each field overwrites its view only when it
        // is non-empty, so a missing field keeps the earlier text.
        if (detailEntity != null) {
            // 宝贝昵称
            if (StringTools.isNotEmpty(detailEntity.getNickname())) {
                baby_userName.setText(detailEntity.getNickname());
            }
            // 宝贝生日
            if (StringTools.isNotEmpty(detailEntity.getBirthDate())) {
                String time;
                try {
                    // The birth date is stored as a string. If it parses as a long,
                    // DateFormatUtil.getDateColl formats it; text that is not a number throws
                    // NumberFormatException and is shown exactly as stored.
                    time = DateFormatUtil.getDateColl(Long.valueOf(detailEntity.getBirthDate()));
                } catch (NumberFormatException e) {
                    time = detailEntity.getBirthDate();
                }
                mybabydata_birthDay_tv.setText(time);
            }

            // 宝贝性别 设置默认性别
            if (StringTools.isNotEmpty(detailEntity.getSex() + "")) {
                // The sex is compared as text, so only the value 1 shows 男; any other value,
                // including 0 or 2, shows 女.
                if ((detailEntity.getSex() + "").equals("1")) {
                    // 宝贝性别
                    mybabydata_sex_tv.setText("男");
                } else {
                    // 宝贝性别
                    mybabydata_sex_tv.setText("女");
                }
            }
            // 宝贝头像
            if (StringTools.isNotEmpty(detailEntity.getBabyIMG())) {
                // The same drawable serves as both fallback images, so a failed load looks the
                // same as an unloaded one.
                ImageHelper.getSingleton(activity).load(1, detailEntity.getBabyIMG(), baby_image, R.drawable.main_five_no_login, R.drawable.main_five_no_login);
            }
        }
    }

    /**
     * 变更宝宝
     */
    private void changeBaby(String babyId) {
        // The current objectId goes out as "babyId", and request code 1001 is what
        // onActivityResult matches.
        Intent intent = new Intent(this, MyBabyChangeActivity.class);
        intent.putExtra("babyId", babyId);
        startActivityForResult(intent, 1001);
    }

    /**
     * 处理返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->" + requestCode);
        // Both result codes trigger the same reload with the stored objectId, not with any value
        // from data; other codes do nothing.
        if (requestCode == 1001 && resultCode == 200) {
            loadDate(objectId);
        } else if (requestCode == 1001 && resultCode == 105) { // 变更宝宝
            loadDate(objectId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:// 返回个人宝典
                finish();
                break;

            case R.id.mybabydata_change_tv:// 变更宝宝
                changeBaby(objectId); // 进入宝宝列表
                break;

        }
    }

    /**
     * 监听回退按钮
     */
    @Override
    public void onBackPressed() {
        // The back press goes first to the selected fragment. If that fragment does not consume
        // it, the activity finishes when the fragment back stack is empty and pops one entry
        // otherwise.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Stores getCurrentShowFragment() rather than the argument, so the fragment on screen is
        // the one that receives back presses.
        this.mBackHandedFragment = getCurrentShowFragment();
    }

    @Override
    public void changeSkin() {
        initSkin();
    }
}
