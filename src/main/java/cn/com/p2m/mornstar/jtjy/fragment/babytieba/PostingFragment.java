/*
 * Screen for writing a new post with a title field and a content field, where the content field
 * has a text watcher tied to a counter view and the number 180. Taps on the title buttons are
 * ignored while isFastDoubleClick returns true, and the keyboard is hidden before each handled
 * tap. The right button checks that both trimmed fields are non-empty, then posts them to
 * "sendPosted" with the user's id and a fixed baobaoId. Status code 1 shows the server's message
 * and goes back; any other status only shows the message.
 */
package cn.com.p2m.mornstar.jtjy.fragment.babytieba;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.listener.MyTextWatcher;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

public class PostingFragment extends BaseFragment implements View.OnClickListener {
    private EditText posting_title_et;// 标题输入框
    private EditText posting_content_et;// 内容输入框
    private TextView posting_nub;// 输入框的提示

    @Override
    public int getMianLayout() {
        return R.layout.babytieba_posting_fragment_layout;
    }

    @Override
    public void initView() {
        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.VISIBLE);

        titleTopTitleTv.setText("发帖");

        titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.tieba_posting_title_right));

        posting_title_et = (EditText) mainView.findViewById(R.id.posting_title_et);
        posting_content_et = (EditText) mainView.findViewById(R.id.posting_content_et);
        posting_nub = (TextView) mainView.findViewById(R.id.posting_nub);
    }

    @Override
    public void initAction() {
        titleLeftBtn.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);

        //添加文本变化监听
        posting_content_et.addTextChangedListener(new MyTextWatcher(posting_content_et, posting_nub, 180));

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void changeSkin() {

    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            hiddlekeyboard();
            switch (v.getId()) {
                case R.id.leftBtn:
                    fragmentBack();
                    break;
                case R.id.rightBtn:
                    checkPosting();//检查是否按照要求填写
                    break;
            }
        }
    }

    /***
     * 点击提交后检查输入是否正确，如果正确则发送新帖到服务器
     */
    private void checkPosting() {

        // Both values are trimmed, so input made only of spaces counts as empty. The title is
        // checked first, so only one prompt is shown at a time.
        String title = posting_title_et.getText().toString().trim();
        String content = posting_content_et.getText().toString().trim();

        if (StringTools.isEmpty(title)) {
            toast("请输入标题");
        } else if (StringTools.isEmpty(content)) {
            toast("请输入内容");
        } else {
            // Appending "" turns the member's objectId into a string, and baobaoId is always "1".
            String userId = UserLoginInfo.getLoginfo().getMember().getObjectId() + "";
            String baobaoId = "1";

            sendNewPosting(title, content, userId, baobaoId);
        }
    }

    /***
     * 发送新帖到服务器
     *
     * @param userId
     * @param baobaoId
     */
    private void sendNewPosting(String title, String content, String userId, String baobaoId) {
        // No progress dialog is shown, so a second tap on submit while this request is pending is
        // limited only by the double-click check. A null result or a null status produces no
        // feedback at all.
        String dataUrl = AppURL.getBusinessPath("sendPosted");//发新帖
        Logs.i("TAG", "发帖接口=" + dataUrl);
        Logs.i("userId", "发帖接口userId=" + userId);

        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("content", content);
        params.put("userId", userId);
        params.put("baobaoId", baobaoId);

        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class) {

            @Override
            public void onSuccess(TipEntity result) {
                if (null != result) {
                    if (null != result.getStatus() && result.getStatus().getCode() == 1) {
                        toast(result.getStatus().getMessage());
                        fragmentBack();
                    } else if (null != result.getStatus()) {
                        toast(result.getStatus().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The handler's error message is shown as it arrives.
                toast(errorMsg);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public boolean hiddlekeyboard() {
        // Returns the result of hideSoftInputFromWindow. Any exception is logged and false is
        // returned, for example when getCurrentFocus returns null because no view has focus.
        boolean isDel_dialog = false;
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            isDel_dialog = imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            Logs.e("TAG", "隐藏键盘失败！");
        }
        return isDel_dialog;
    }


}
