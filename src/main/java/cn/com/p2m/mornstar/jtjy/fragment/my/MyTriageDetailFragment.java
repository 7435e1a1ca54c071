/*
 * Shows one triage question in detail: the asker's name, avatar, baby age, date, question text and
 * images, plus the doctor's reply if there is one. initData reads the "triageId" argument and
 * hands it to loadDate. loadDate posts it to the "triageInfo" business path. A reply whose status
 * code is 1 goes through the Handler as message what 1 to updateUI. updateUI fills the views and
 * then calls showGrid. updateUI writes to the view fields that initView assigns, so it relies on
 * initView having run first. Tapping a thumbnail opens an image pager activity with the whole URL
 * list and the tapped index.
 */
package cn.com.p2m.mornstar.jtjy.fragment.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.my.MyTriageDetailImagePagerActivity;
import cn.com.p2m.mornstar.jtjy.adapter.my.MyTriageDetailGridAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.mytriage.MyTriageDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.mytriage.MyTriageDetailResultEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.NoScrollGridView;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTriageDetailFragment extends BaseFragment implements
        View.OnClickListener {

    private RoundImageView myTriageDetail_user_iv;
    private RoundImageView myTriageDetail_doctor_iv;
    private TextView myTriageDetail_user_name_tv;
    private TextView myTriageDetail_type_bg_iv;
    private TextView myTriageDetail_user_badydate_tv;
    private TextView myTriageDetail_user_timeDate_tv;
    private TextView myTriageDetail_user_question_tv;
    private TextView myTriageDetail_doctor_name_tv;
    private TextView myTriageDetail_doctor_answer_tv;
    private RelativeLayout head_title_rlayout;
    private NoScrollGridView gridView;

    @Override
    public int getMianLayout() {
        return R.layout.mytriagedetail_fragment_layout;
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

        titleTopTitleTv.setText("分诊详情");
        gridView = (NoScrollGridView) mainView.findViewById(R.id.gridView);
        // A fully transparent ColorDrawable (ARGB 0) as selector means pressed grid cells show no
        // highlight.
        gridView.setSelector(new ColorDrawable(0));

        myTriageDetail_user_iv = (RoundImageView) mainView
                .findViewById(R.id.myTriageDetail_user_iv);
        myTriageDetail_doctor_iv = (RoundImageView) mainView
                .findViewById(R.id.myTriageDetail_doctor_iv);

        myTriageDetail_user_name_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_user_name_tv);
        myTriageDetail_type_bg_iv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_type_bg_iv);
        myTriageDetail_user_badydate_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_user_badydate_tv);
        myTriageDetail_user_timeDate_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_user_timeDate_tv);
        myTriageDetail_user_question_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_user_question_tv);
        myTriageDetail_doctor_name_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_doctor_name_tv);
        myTriageDetail_doctor_answer_tv = (TextView) mainView
                .findViewById(R.id.myTriageDetail_doctor_answer_tv);

        // The header colour is applied once here, and again whenever changeSkin is called.
        initSkin();

    }

    /**
     * Picks the header background from the global Config.BADYSEX, posting the work to the UI
     * thread so that changeSkin can safely come from elsewhere. Nothing happens while activity is
     * null. If BADYSEX matches neither constant, the current background is left unchanged.
     */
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

    }

    @Override
    public void initData() {
        // getArguments() returns null when the fragment was built without a Bundle, and this call
        // would then throw, so callers must set one with "triageId" as MyTriageRecordFragment
        // does.
        String triageId = getArguments().getString("triageId");
        Logs.i("TAG", "triageId=" + triageId);
        // With an empty id no request is made, and the views keep whatever the layout defines.
        if (!StringTools.isEmpty(triageId)) {
            loadDate(triageId);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shows the progress dialog, then posts triageId through the HTTPS client. Both the success
     * and the failure callbacks dismiss the dialog, so it cannot stay up after a reply.
     */
    private void loadDate(String triageId) {
        showProgressDialog();

        String dataUrl = AppURL
                .getBusinessPath("triageInfo");
        Logs.i("TAG", "登录URL=" + dataUrl);
        RequestParams params = new RequestParams();
        params.put("triageId", triageId);
        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
                params, new APPResponseHandler<MyTriageDetailEntity>(
                        MyTriageDetailEntity.class) {

                    @Override
                    public void onSuccess(MyTriageDetailEntity result) {
                        hideProgressDialog();
                        if (result != null) {
                            // Only status code 1 leads to a UI update. Any other code just closes
                            // the dialog and leaves the screen empty.
                            if (result.getStatus().getCode() == 1) {
                                // The result travels through the fragment's Handler, so updateUI
                                // runs on the Looper thread that created the fragment rather than
                                // on whatever thread delivers the callback.
                                android.os.Message msg = new android.os.Message();
                                msg.obj = result.getResult();
                                msg.what = 1;
                                handler.sendMessage(msg);
                                hideProgressDialog();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Each view is set only when its source field passes the emptiness check, so missing fields
     * leave the layout's text in place. Non-string fields are joined with "" so that they can go
     * through the same string check.
     */
    private void updateUI(MyTriageDetailResultEntity detailEntity) {
        if (detailEntity != null) {
            if (StringTools.isNotEmpty(detailEntity.getQuestionName())) {
                myTriageDetail_user_name_tv.setText(detailEntity
                        .getQuestionName());
            }
            if (StringTools.isNotEmpty(detailEntity.getQuestionSort()
                    + "")) {
                // Turns the numeric question category into a label and a coloured background using
                // the menu list held by MyApplication.
                initTextViewData(myTriageDetail_type_bg_iv,
                        detailEntity.getQuestionSort());
            }
            if (StringTools.isNotEmpty(detailEntity.getBirthDate() + "")) {
                long time = 0l;
                try {
                    // Birth date is expected as epoch milliseconds. If parsing fails, time stays
                    // 0, which is 1970-01-01 UTC.
                    time = Long.valueOf(detailEntity.getBirthDate());
                } catch (Exception e) {

                }
                Date t1 = new Date(time);
                Date t2 = new Date(System.currentTimeMillis());
                // The month count between now and the birth date becomes readable age text through
                // DateUtil.getAge, prefixed with "宝宝".
                int age = DateUtil.getMonths(t2, t1);
                myTriageDetail_user_badydate_tv.setText("宝宝"
                        + DateUtil.getAge(age));
            }
            if (StringTools.isNotEmpty(detailEntity.getQuestionDate() + "")) {
                String time = DateFormatUtil.getDate(detailEntity
                        .getQuestionDate());
                myTriageDetail_user_timeDate_tv.setText(time);
            }
            if (StringTools.isNotEmpty(detailEntity.getQuestionContent())) {
                myTriageDetail_user_question_tv.setText(detailEntity
                        .getQuestionContent());
            }
            if (StringTools.isNotEmpty(detailEntity.getQuestionImg())) {
                ImageHelper.getSingleton(activity).load(
                        1,
                        detailEntity.getQuestionImg(), myTriageDetail_user_iv,
                        R.drawable.ic_stub, R.drawable.ic_error);
            }
            // The server can send the literal text "null" for missing answer fields. When both
            // name and answer are "null", the question counts as unanswered and only the avatar
            // and a placeholder are shown. getAnswerName() must not return null here, since equals
            // is called on it.
            if (detailEntity.getAnswerName().equals("null")
                    && detailEntity.getAnswer().equals("null")) {
                if (StringTools.isNotEmpty(detailEntity.getAnswerImg())) {
                    ImageHelper.getSingleton(activity).load(
                            1,
                            detailEntity.getAnswerImg(),
                            myTriageDetail_doctor_iv, R.drawable.ic_stub,
                            R.drawable.ic_error);
                }
                if (StringTools.isNotEmpty(detailEntity.getAnswer())) {
                    // The placeholder means "no doctor answer yet". It appears only when
                    // StringTools treats the "null" answer text as non-empty.
                    myTriageDetail_doctor_answer_tv.setText("暂无医生回答");
                }
            } else {
                if (StringTools.isNotEmpty(detailEntity.getAnswerName())) {
                    myTriageDetail_doctor_name_tv.setText(detailEntity
                            .getAnswerName());
                }
                if (StringTools.isNotEmpty(detailEntity.getAnswer())) {
                    // The answer is parsed as HTML, so markup from the server becomes styled text
                    // instead of showing as raw tags.
                    myTriageDetail_doctor_answer_tv.setText(Html
                            .fromHtml(detailEntity.getAnswer()));
                }
                if (StringTools.isNotEmpty(detailEntity.getAnswerImg())) {
                    ImageHelper.getSingleton(activity).load(
                            1,
                            detailEntity.getAnswerImg(),
                            myTriageDetail_doctor_iv, R.drawable.ic_stub,
                            R.drawable.ic_error);
                }
            }
            // Runs after the text fields, and shows or hides the image grid depending on whether
            // images are present.
            showGrid(detailEntity);
        }
    }

    /**
     * Created when the fragment is constructed, so it binds to that thread's Looper. Only what 1
     * is handled, and it carries a MyTriageDetailResultEntity in obj.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateUI((MyTriageDetailResultEntity) msg.obj);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Sets tv to the name of the menu entry whose dictionary_id equals kind, with the background
     * Config.colors[kind - 1]. The index is clamped to 0..7, so Config.colors needs at least 8
     * entries. For example, kind 3 uses colors[2], kind 0 uses colors[0] and kind 12 uses
     * colors[7]. If no entry matches, the first entry's name is shown with resource 0, which
     * clears the background. A null or empty menu list leaves tv untouched.
     */
    public void initTextViewData(TextView tv, int kind) {
        if (MyApplication.getMenuList() != null
                && MyApplication.getMenuList().size() > 0) {
            Logs.i("TAG", "=====>" + kind);
            int index = kind - 1;
            if (index < 0) {
                index = 0;
            }
            if (index >= 8) {
                index = 7;
            }
            String txtName = MyApplication.getMenuList().get(0).getName();
            int bgColor = 0;
            int size = MyApplication.getMenuList().size();
            for (int i = 0; i < size; i++) {
                if (kind == MyApplication.getMenuList().get(i)
                        .getDictionary_id()) {
                    txtName = MyApplication.getMenuList().get(i).getName();
                    bgColor = Config.colors[index];
                    break;
                }
            }
            tv.setText(txtName);
            tv.setBackgroundResource(bgColor);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.leftBtn:
                // Back goes through BaseFragment's fragmentBack instead of finishing the activity.
                fragmentBack();
                break;
            default:
                break;
        }

    }

    @Override
    public void changeSkin() {
        initSkin();
    }

    /**
     * 显示图片
     *
     * @param bean
     */
    private void showGrid(final MyTriageDetailResultEntity bean) {
        // Without images the grid is hidden, so no empty space is left.
        if (bean.getImage() != null && bean.getImage().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new MyTriageDetailGridAdapter(bean.getImage(),
                    activity));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The tapped position is passed along with the same list given to the adapter,
                    // so the pager can open on the matching image.
                    imageBrower(position, bean.getImage());
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开图片查看器
     *
     * @param position
     * @param urls
     */
    private void imageBrower(int position, List<String> urls) {
        Intent intent = new Intent(activity,
                MyTriageDetailImagePagerActivity.class);
        // The cast requires getImage() to return an actual ArrayList, or a ClassCastException is
        // thrown before the activity starts.
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

}
