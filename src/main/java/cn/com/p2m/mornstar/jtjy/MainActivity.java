/*
 * Runs the app's main screen: it hosts a MainFragment that holds a five-page view pager, and below
 * it a bottom menu of five cells, each an icon and a label. A tap on a cell clears the fragment
 * back stack and moves the pager to that cell's index. The FragmentListener callback bottomSelect
 * repaints the menu for the reported position in the blue or pink scheme chosen by Config.BADYSEX.
 * When the user leaves position 3 while logged in, bottomSelect also posts the discover menu
 * configuration to the server. Back presses go first to the fragment registered through
 * setSelectedFragment, then to the back stack, and end with an exit prompt.
 */
package cn.com.p2m.mornstar.jtjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.MainFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.listener.FragmentListener;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Set;

/**
 * app - 手机端主框架
 * <p/>
 * 描述：app主页面的框架程序。
 */
public class MainActivity extends BaseActivity implements FragmentListener, BackHandledInterface, View.OnClickListener {

    /**
     * Holds the most recently created instance, which onCreate assigns. Nothing in this class
     * resets it, so it keeps pointing at the last instance created.
     */
    public static MainActivity initActivity = null;

    /**
     * Fragment that gets the first chance to handle a back press, set through setSelectedFragment.
     * While it is null, back presses go straight to the back-stack logic in onBackPressed.
     */
    private BaseFragment mBackHandedFragment;
    /**
     * Root content fragment, created in loadMainView. onClick and onActivityResult use it without
     * a null check, so they rely on initData having run first.
     */
    private MainFragment mMainFragment;


    /**
     * The five bottom-menu cells. Suffixes one to five match pager indices 0 to 4 in onClick and
     * positions 0 to 4 in bottomSelect.
     */
    private LinearLayout mor_main_menu_ll_one, mor_main_menu_ll_two, mor_main_menu_ll_three, mor_main_menu_ll_four, mor_main_menu_ll_five;
    /**
     * Icons of the five menu cells. The selected one shows a drawable with suffix _1 (boy scheme)
     * or _2 (girl scheme); the others show the plain drawable.
     */
    private ImageView mor_main_menu_iv_one, mor_main_menu_iv_two, mor_main_menu_iv_three, mor_main_menu_iv_four, mor_main_menu_iv_five;
    /**
     * Labels of the five menu cells. The selected one is blue or pink and the rest are gray.
     */
    private TextView mor_main_menu_tv_one, mor_main_menu_tv_two, mor_main_menu_tv_three, mor_main_menu_tv_four, mor_main_menu_tv_five;

    /**
     * Keeps a reference to this instance in the static initActivity after the base class has done
     * its own creation work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initActivity = this;
    }

    /**
     * Layout resource that BaseActivity inflates for this screen; initGui looks up every menu view
     * in it by id.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Binds all fifteen menu views. This must happen before initAction, bottomSelect or
     * changeSkin, all of which use these fields without null checks. Only the first cell gets its
     * highlighted look here; the other four keep whatever the layout defines.
     */
    @Override
    protected void initGui() {
        mor_main_menu_ll_one = (LinearLayout) findViewById(R.id.mor_main_menu_ll_one);
        mor_main_menu_ll_two = (LinearLayout) findViewById(R.id.mor_main_menu_ll_two);
        mor_main_menu_ll_three = (LinearLayout) findViewById(R.id.mor_main_menu_ll_three);
        mor_main_menu_ll_four = (LinearLayout) findViewById(R.id.mor_main_menu_ll_four);
        mor_main_menu_ll_five = (LinearLayout) findViewById(R.id.mor_main_menu_ll_five);

        mor_main_menu_iv_one = (ImageView) findViewById(R.id.mor_main_menu_iv_one);
        mor_main_menu_iv_two = (ImageView) findViewById(R.id.mor_main_menu_iv_two);
        mor_main_menu_iv_three = (ImageView) findViewById(R.id.mor_main_menu_iv_three);
        mor_main_menu_iv_four = (ImageView) findViewById(R.id.mor_main_menu_iv_four);
        mor_main_menu_iv_five = (ImageView) findViewById(R.id.mor_main_menu_iv_five);

        mor_main_menu_tv_one = (TextView) findViewById(R.id.mor_main_menu_tv_one);
        mor_main_menu_tv_two = (TextView) findViewById(R.id.mor_main_menu_tv_two);
        mor_main_menu_tv_three = (TextView) findViewById(R.id.mor_main_menu_tv_three);
        mor_main_menu_tv_four = (TextView) findViewById(R.id.mor_main_menu_tv_four);
        mor_main_menu_tv_five = (TextView) findViewById(R.id.mor_main_menu_tv_five);

        // Any value other than 1 takes the pink branch here.
        if (Config.BADYSEX == Config.BADYSEX_BOY) {
            mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_1);
            mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
        } else {
            mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_2);
            mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
        }

    }

    /**
     * Registers this activity as the single click listener for all five cells; onClick tells them
     * apart by view id.
     */
    @Override
    protected void initAction() {
        mor_main_menu_ll_one.setOnClickListener(this);
        mor_main_menu_ll_two.setOnClickListener(this);
        mor_main_menu_ll_three.setOnClickListener(this);
        mor_main_menu_ll_four.setOnClickListener(this);
        mor_main_menu_ll_five.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sets the activity field inherited from BaseActivity before anything else.
        // updataFoundModelData later passes it to HttpTools.getHttpsClient.
        activity = this;
        loadMainView();
    }


    /**
     * 主页面内容
     */
    private void loadMainView() {
        // Creates the root fragment and gives it a back-reference to this activity before
        // initRootFragment places it, so the fragment can reach the activity from its first use.
        mMainFragment = new MainFragment();
        mMainFragment.setMainActivity(this);
        initRootFragment(mMainFragment);
    }

    /**
     * Called by a fragment to claim back-press handling. Passing null hands back presses back to
     * the back-stack logic.
     */
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * Position that bottomSelect received on its previous call. It starts at 0 and is used only to
     * detect that the user has just moved away from position 3.
     */
    private int lastTime = 0;

    /**
     * Repaints the bottom menu for the given position. Each case highlights one cell and resets
     * the other four. In the boy scheme the highlight is drawable _1 with blue text; in the girl
     * scheme it is _2 with pink text; unselected cells get the plain drawable and gray text.
     * Example: position 2 in the girl scheme gives icon three mor_main_menu_ivbg_03_2 with pink
     * text. A position outside 0 to 4, or a BADYSEX value that matches neither scheme, leaves
     * every view unchanged, but the upload check and lastTime update below still run.
     */
    @Override
    public void bottomSelect(int postion) {
        Log.i("TAG", "postion = " + postion);
        if (Config.BADYSEX == Config.BADYSEX_BOY) {
            switch (postion) {
                case 0:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_1);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 1:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02_1);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 2:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03_1);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 3:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04_1);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 4:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05_1);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
                    break;
            }
        } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
            switch (postion) {
                case 0:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_2);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 1:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02_2);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 2:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03_2);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 3:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04_2);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    break;
                case 4:
                    mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01);
                    mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
                    mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
                    mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
                    mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05_2);

                    mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
                    mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));

                    break;
            }

        }
        // Upload fires only on a transition away from 3 while logged in. Example: 3 to 1 uploads;
        // 1 to 3 and 3 to 3 do not; 0 to 1 does not, because lastTime is 0. The inner test repeats
        // the outer one and changes nothing.
        if (postion != 3) {
            if (lastTime == 3) {
                if (postion != 3) {
                    Logs.i("TAG1", "可以上传发现的配置数据了........");
                    if (UserLoginInfo.getInstances().isLogin()) {
                        updataFoundModelData();
                    }
                }
            }
        }
        // Stored on every call, including calls that did not repaint anything, so the next call
        // always compares against the latest reported position.
        lastTime = postion;
    }

    /**
     * Builds a comma-separated list of the getType values from the application's discover map and
     * posts it with the member's objectId. A null or empty map returns before any request is made.
     */
    private void updataFoundModelData() {
        String url = AppURL.getBusinessPath("addAppIndexConfig");
        Logs.i("TAG", "URL=" + url);
        HashMap<Integer, DiscoverMenuEntity> foundMap = MyApplication.getInstance().getDiscoverList();
        if (foundMap == null || foundMap.size() <= 0) {
            return;
        }
        // The list follows HashMap keySet iteration order, not key order. indexKey counts iterated
        // entries so the first one can be skipped.
        StringBuilder typeStr = new StringBuilder();
        Set<Integer> keySet = foundMap.keySet();
        int keySize = keySet.size();
        int indexKey = 0;
        // The first entry is left out of the uploaded list
        for (Integer key : keySet) {
            if (indexKey != 0) {
                DiscoverMenuEntity discoverEntity = foundMap.get(key);
                // The entry with index keySize - 1 is the last one iterated, so it gets no
                // trailing comma. Example: types iterated a, b, c give "b,c". A map with a single
                // entry leaves typeStr empty, and the request still goes out with an empty
                // configId.
                if (indexKey == keySize - 1) {
                    typeStr.append(discoverEntity.getType());
                } else {
                    typeStr.append(discoverEntity.getType() + ",");
                }
            }
            indexKey++;
        }
        Logs.i("TAG1", "当前获取的发现配置数据是：" + typeStr.toString());
        // Two form parameters: userId from the logged-in member and configId holding the
        // comma-separated type list.
        RequestParams params = new RequestParams();
        params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
        params.put("configId", typeStr.toString());
        // The post completes asynchronously through the response handler, which parses the reply
        // as a TipEntity. Both outcomes are only logged; the UI is not updated and nothing is
        // retried.
        APPRestClient.post(HttpTools.getHttpsClient(activity), url, params, new APPResponseHandler<TipEntity>(TipEntity.class) {
            @Override
            public void onSuccess(TipEntity result) {
                // Each level may be null, so every step is checked. Only status code 1 logs the
                // server's message; any other code is ignored silently.
                if (result != null) {
                    if (result.getStatus() != null) {
                        if (result.getStatus().getCode() == 1) {
                            Logs.i("TAG1", result.getStatus().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logs.i("TAG1", errorMsg);
            }
        });
    }

    /**
     * FragmentListener callback that takes a view id; it has no behaviour in this activity.
     */
    @Override
    public void fragmentOnclick(int id) {
    }

    /**
     * FragmentListener callback that takes a menu id; it also has no behaviour in this activity.
     */
    @Override
    public void fragmentOnclick(String menuId) {

    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry and
     * returns to the root fragment. FragmentManager queues this pop, so it has not finished when
     * the call returns.
     */
    @Override
    public void clearFragmentStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        Log.i("TAG", "MainActivity.onBackPressed()");
        // The fragment registered through setSelectedFragment gets the press first, and returning
        // true consumes it. Otherwise the exit prompt appears only when the back stack is empty;
        // with entries left, the top entry is popped.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                // Exit confirmation dialog. The positive button calls exit(), inherited from
                // BaseActivity; the negative button only dismisses the dialog, and the user stays
                // on the current screen.
                new AlertDialog.Builder(this).setTitle("提示：").setMessage("是否退出客户端？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // Removes only the top back-stack entry, so each back press moves one fragment
                // level toward the root.
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Maps each menu cell to pager index 0 to 4, clearing the back stack first so the pager page
     * becomes visible rather than a fragment stacked on top of it. A click from any other view
     * skips both steps and only reaches the logging below.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mor_main_menu_ll_one) {
            clearFragmentStack();
            mMainFragment.getMainViewPager().setCurrentItem(0);
        } else if (v.getId() == R.id.mor_main_menu_ll_two) {
            clearFragmentStack();
            mMainFragment.getMainViewPager().setCurrentItem(1);
        } else if (v.getId() == R.id.mor_main_menu_ll_three) {
            clearFragmentStack();
            mMainFragment.getMainViewPager().setCurrentItem(2);
        } else if (v.getId() == R.id.mor_main_menu_ll_four) {
            clearFragmentStack();
            mMainFragment.getMainViewPager().setCurrentItem(3);
        } else if (v.getId() == R.id.mor_main_menu_ll_five) {
            clearFragmentStack();
            mMainFragment.getMainViewPager().setCurrentItem(4);
        }

        // popBackStack is queued by FragmentManager, so this count can still include entries that
        // clearFragmentStack is about to remove.
        int num = getSupportFragmentManager().getBackStackEntryCount();
        Log.i("TAG", "退回之后当前数量：" + num);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the main fragment's oneF before the superclass sees it. This
        // requires mMainFragment and its oneF to be set when any result arrives, whatever the
        // requestCode.
        mMainFragment.oneF.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("TAG", "MainActivity.onActivityResult...回调成功！requestCode = " + requestCode);
    }

    @Override
    public void changeSkin() {
        // Resets the menu to its position-0 look in the current color scheme, matching case 0 of
        // bottomSelect. It does not move the pager or change lastTime, so the next bottomSelect
        // call still compares against the previous position. If BADYSEX matches neither scheme,
        // nothing is repainted.
        if (Config.BADYSEX == Config.BADYSEX_BOY) {
            mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_1);
            mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
            mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
            mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
            mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

            mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_blue_color));
            mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
        } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
            mor_main_menu_iv_one.setImageResource(R.drawable.mor_main_menu_ivbg_01_2);
            mor_main_menu_iv_two.setImageResource(R.drawable.mor_main_menu_ivbg_02);
            mor_main_menu_iv_three.setImageResource(R.drawable.mor_main_menu_ivbg_03);
            mor_main_menu_iv_four.setImageResource(R.drawable.mor_main_menu_ivbg_04);
            mor_main_menu_iv_five.setImageResource(R.drawable.mor_main_menu_ivbg_05);

            mor_main_menu_tv_one.setTextColor(getResources().getColor(R.color.jtjy_main_pink_color));
            mor_main_menu_tv_two.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_three.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_four.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
            mor_main_menu_tv_five.setTextColor(getResources().getColor(R.color.jtjy_main_gray_text_color));
        }
    }
}
