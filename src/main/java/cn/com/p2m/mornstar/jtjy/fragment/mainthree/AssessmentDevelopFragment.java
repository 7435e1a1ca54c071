/*
 * Shows the selected baby's sex, birth date, today's date and age, and opens the assessment result
 * screen when submit is tapped. initData reads the baby list kept by UserLoginInfo at login, and
 * setBabyInfo writes it into the text views bound in initView. The skin hook is empty.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mainthree;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.AssessmentResultActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeRecordAdapter;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import java.util.Date;
import java.util.List;

/***
 * 
 *         智能评估发育
 */
public class AssessmentDevelopFragment extends BaseFragment implements View.OnClickListener{
	/** 提交 */
	private TextView mSubmitTV;
	/** 查看以往测评   布局*/
	private MyListView recordlistview;
	private MainThreeRecordAdapter adapter;
	
	/**
	 * Baby records from login; only entries with status 1 are shown.
	 */
	private List<LoginResultBabyInfoEntity> list;
	/** 宝宝性别*/
	private TextView mBabySexTV;
	/** 宝宝出生日期*/
	private TextView mBabyBirthTV;
	/** 宝宝年龄*/
	private TextView mBabyDateTV;
	/** 系统日期*/
	private TextView mTodayDateTV;
	@Override
	public int getMianLayout() {
		return R.layout.main_three_fragment_layout;
	}

	@Override
	public void initView() {
		mBabySexTV = (TextView)mainView.findViewById(R.id.main_three_babysex);
		mBabyBirthTV = (TextView)mainView.findViewById(R.id.main_three_babybirth);
		mTodayDateTV = (TextView)mainView.findViewById(R.id.main_three_today);
		mBabyDateTV = (TextView)mainView.findViewById(R.id.main_three_babydate);
		mSubmitTV = (TextView)mainView.findViewById(R.id.main_three_submit);
		recordlistview = (MyListView)mainView.findViewById(R.id.main_three_recordlistview);
		
		
		
	}

	@Override
	public void initAction() {
		mSubmitTV.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// 获取登录时，获取的宝宝信息
		list = UserLoginInfo.getInstances().getBabyInfo();
		setBabyInfo();
	}
	// 设置宝宝信息
	private void setBabyInfo(){
		// Every entry with status 1 writes into the same text views, so if several are marked the
		// last one shown wins. With a null or empty list, nothing is set.
		if(list != null && list.size() >0){
			for(LoginResultBabyInfoEntity item:list){
				if(item.getStatus() == 1){// 表示 当前 选择那个宝宝 0 否 1 是
					// 宝宝性别
					if(item.getSex() == 1){//  0 女 1 男
						mBabySexTV.setText("男");
					}else{
						mBabySexTV.setText("女");
					}
					// 宝宝出生日期
					mBabyBirthTV.setText(DateFormatUtil.getDate(Long.valueOf(item.getBirthDate())));
					// 当前系统日期  -- 宝宝出生日期  宝宝年龄
					mTodayDateTV.setText(DateFormatUtil.getToday());
					if(StringTools.isNotEmpty(item.getBirthDate())){
						Date time = null;
						try {
							// If parsing fails, time stays null and is still passed to
							// DateUtil.getAge.
							time = new Date(Long.valueOf(item.getBirthDate()));
						} catch (Exception e) {
							// 解析失败时 time 保持为 null
						}
						mBabyDateTV.setText(DateUtil.getAge(new Date(), time));
					}
					
				}
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.main_three_submit:
			// Opens AssessmentResultActivity with no extras.
			Intent intent = new Intent(this.activity, AssessmentResultActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}
	}
	@Override
	public void changeSkin() {
		
	}
}
