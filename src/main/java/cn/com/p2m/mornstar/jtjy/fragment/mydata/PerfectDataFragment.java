/*
 * Shows a profile-completion screen with a round placeholder avatar and a birthday text field, and
 * colors its title bar and save button by the boy or girl value in Config.BADYSEX. Tapping the
 * birthday field inflates a popup at the bottom of the screen that holds a DatePicker. Confirm
 * writes the picked date into the field as zero-padded year-month-day, and cancel only closes the
 * popup. The popup and its picker are kept in fields, so birthdayClick must build them before
 * sureClick can read them. Back-button and birthday clicks both go through this fragment's own
 * onClick.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mydata;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

/**
 * 宝宝数据
 *
 */
public class PerfectDataFragment extends BaseFragment   implements OnClickListener {
    
    private RelativeLayout head_title_rlayout;
    private TextView text_save;
    
    private RoundImageView UserImage;   // 用户头像
    private TextView changeImage;       // 换照片
    
    private TextView birthDate;         //宝宝生日
    
    
    /**
     * The popup, picker and both buttons are replaced each time birthdayClick runs, so they always
     * refer to the most recently shown popup.
     */
    private PopupWindow mPopupWindow;
    private DatePicker dataPickerdate;
    private TextView canceldate,suredate;
    /**
     * Holds the last confirmed date, with month already shifted to 1-based (January is 1).
     */
    private int year,month,day;
    @Override
    public int getMianLayout() {
        return R.layout.perfectdata_fragment_layout;
    }

    @Override
    public void initView() {
        head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
        titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
        titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
        titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        titleTopTitleTv.setText("完善资料");
        
        changeImage=(TextView)mainView.findViewById(R.id.main_five_changeImage);
        changeImage.setVisibility(View.VISIBLE);
        changeImage.setText("上传图象");
        UserImage=(RoundImageView)mainView.findViewById(R.id.main_five_UserImage);
        UserImage.setImageDrawable(this.getResources().getDrawable(R.drawable.main_five_no_login));
        
        birthDate=(TextView)mainView.findViewById(R.id.perfectdata_birthDay_tv);
        
        text_save=(TextView)mainView.findViewById(R.id.perfectdata_text_save);
        
        initSkin();
    }
    /**
     * Posts the background change to the UI thread and does nothing while no activity is attached;
     * if BADYSEX matches neither constant, the layout's own backgrounds stay.
     */
    private void initSkin() {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Config.BADYSEX==Config.BADYSEX_BOY) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
                        text_save.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
                    } else  if (Config.BADYSEX==Config.BADYSEX_GIRL) {
                        head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
                        text_save.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
                    }
                }
            });
        }
    }

    @Override
    public void initAction() {
        titleLeftBtn.setOnClickListener(this);
        birthDate.setOnClickListener(this);
    }


    @Override
    public void initData() {
        
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    
    //点击时间
    private void birthdayClick() {
        // Inflates a fresh popup layout on every tap, so nothing picked in an earlier popup
        // carries over into the new DatePicker.
        final View view = LayoutInflater.from(activity).inflate(R.layout.babydata_popupwindow, null);
     // 实例化popupWindow  
        suredate=(TextView)view.findViewById(R.id.pop_suredate);
        canceldate=(TextView) view.findViewById(R.id.pop_canceldate);
        dataPickerdate=(DatePicker) view.findViewById(R.id.pops_dataPickerdate);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
        mPopupWindow.setFocusable(true);
        // PopupWindow needs a background drawable for the outside-touch and back-key dismissal set
        // up here to take effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // 设置动画  
        mPopupWindow.setAnimationStyle(R.style.popAnimation);  
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);  
        canceldate.setOnClickListener(new OnClickListener() {  
            @Override  
            public void onClick(View arg0) {  
                if (mPopupWindow.isShowing()) {  
                    mPopupWindow.dismiss();  
                }  
            }  
        });  

        suredate.setOnClickListener(new OnClickListener() {  
            @Override  
            public void onClick(View arg0) {  
            	sureClick();
            }  
		});
    
    }
    /**
     * Reads from the picker that birthdayClick stored, so it must only run after that popup
     * exists. Example: choosing 5 March 2015 gives getMonth() 2, so month becomes 3; both parts
     * are under 10, so the text is "2015-03-05".
     */
    public void sureClick(){
        if (mPopupWindow.isShowing()) {  
            mPopupWindow.dismiss();  
        } 
        year = dataPickerdate.getYear();  
        month = dataPickerdate.getMonth()+1;  
        day = dataPickerdate.getDayOfMonth();  
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        if(month<10){
        	monthStr = "0" + month;
        }
        if(day<10){
        	dayStr = "0" + day;
        }
        String date = year+"-"+monthStr+"-"+dayStr;
        birthDate.setText(date);

    }
    /**
     * Only the back button and the birthday field are registered on this listener, so other ids
     * fall through the switch untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                fragmentBack();
                break;
            case R.id.perfectdata_birthDay_tv://时间选择
                birthdayClick();
                break;
        }
    }

    /**
     * Re-runs initSkin so a changed BADYSEX recolors the title bar and save button without
     * rebuilding the view.
     */
    @Override
    public void changeSkin() {
        initSkin();
    }
}
