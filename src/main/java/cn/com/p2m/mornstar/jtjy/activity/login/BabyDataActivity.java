/*
 * Collects a baby's nickname, birth date and sex, validates them, saves them as the default baby
 * record in the local database and then opens MainActivity. Every clickable view feeds one
 * BabyDataOnClick listener. The date field opens a bottom popup with a DatePicker whose confirm
 * button writes a yyyy-MM-dd string into babyDate, the sex labels update babySex and the shared
 * Config.BADYSEX, and the confirm label runs isCheckOk. Nickname errors are shown through the
 * handler, which toggles the tip text and warning icon. Saving uses dbHelper and bafyInfo, which
 * initData creates.
 */
package cn.com.p2m.mornstar.jtjy.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宝贝资料类
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class BabyDataActivity extends BaseActivity {

	private TextView babydata_sure;
	private TextView babyDate;
	private EditText babydata_nickname;
	private TextView babydata_boby_tv, babydata_girl_tv, babydata_tip_tv;
	private ImageView babydata_select_yes, babydata_select_no, babydata_jingao_iv;
	// 日期选择
	private TextView suredate, canceldate;
	private DatePicker dataPickerdate;
	private int year, month, day;
	private PopupWindow mPopupWindow;
	private RelativeLayout babydata_activity_rllayout;
	// 默认宝宝的性别为女
	private int babySex = 2;
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	@Override
	protected int getContentLayout() {
		return R.layout.babydata_activity_layout;
	}

	@Override
	protected void initGui() {
		babydata_sure = (TextView) findViewById(R.id.babydata_sure_tv);
		babyDate = (TextView) findViewById(R.id.babydata_babyDate);
		babydata_nickname = (EditText) findViewById(R.id.babydata_nickname);
		babydata_boby_tv = (TextView) findViewById(R.id.babydata_boby_tv);
		babydata_girl_tv = (TextView) findViewById(R.id.babydata_girl_tv);
		babydata_select_yes = (ImageView) findViewById(R.id.babydata_select_yes);
		babydata_select_no = (ImageView) findViewById(R.id.babydata_select_no);
		babydata_jingao_iv = (ImageView) findViewById(R.id.babydata_jingao_iv);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		babydata_tip_tv = (TextView) findViewById(R.id.babydata_tip_tv);
		babydata_activity_rllayout = (RelativeLayout) findViewById(R.id.babydata_activity_rllayout);
		titleLeftBtn.setVisibility(View.GONE);
		titleRightIv.setVisibility(View.GONE);
		titleRightIv.setImageResource(R.drawable.head_back_icon_x);
		titleTopTitleTv.setText("宝贝资料");
	}

	@Override
	protected void initAction() {
		BabyDataOnClick click = new BabyDataOnClick();
		babydata_sure.setOnClickListener(click);
		babyDate.setOnClickListener(click);
		babydata_boby_tv.setOnClickListener(click);
		babydata_girl_tv.setOnClickListener(click);
		babydata_nickname.setOnClickListener(click);
		titleRightIv.setOnClickListener(click);
		// Touching the page background hides the soft keyboard, and hiddlekeyboard's return value
		// decides whether the touch counts as consumed.
		babydata_activity_rllayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return hiddlekeyboard(activity);
			}
		});
	}

	@Override
	protected void initData() {
		dbHelper = DBOpenHelper.getInstance(activity);
		bafyInfo = new BabyInfoImpl();
	}

	/**
	 * 判断输入内容是否完整正确,完整就跳转并保存到本地数据库
	 */
	private void isCheckOk() {
		// Checks run in order: empty nickname, fewer than 2 characters, more than 5, then empty
		// birthday. Only a trimmed name of 2 to 5 chars with a date reaches saveBabyInfo; for
		// example "  小明 " trims to 2 chars and passes.
		String babyName = babydata_nickname.getText().toString().trim();
		String badyBirthday = babyDate.getText().toString().trim();
		// An empty name only shows the warning icon and a toast, leaving any earlier tip text in
		// place.
		if (StringTools.isEmpty(babyName)) {
			babydata_jingao_iv.setVisibility(View.VISIBLE);
			toastLong("请输入宝宝昵称");
		} else if (babyName.length() < 2) {
			// Code 3 makes the handler show this text together with the warning icon.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("strContent", "宝贝昵称不能少于2个字");
			message.setData(bundle);
			message.what = 3;
			handler.sendMessage(message);
		} else {
			// A valid length first clears any earlier tip and icon with code 4, so the screen is
			// clean before the birthday check or the save.
			if (2 <= babyName.length() && babyName.length() <= 5) {
				Message message = new Message();
				message.what = 4;
				handler.sendMessage(message);
			}
			// For example "abcdef" has length 6, so code 4 is skipped and code 1 shows the
			// too-long tip.
			if (babyName.length() > 5) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("strContent", "宝贝昵称不能超过5个字");
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
			} else if (StringTools.isEmpty(badyBirthday)) {
				toastLong("请输入宝宝日期");
			} else {
				// The text was built by sureClick with this same pattern, so it parses; the stored
				// birthday is local midnight of that day in epoch milliseconds, written as a
				// decimal string.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// 将String类型转为sdf数据类型：
					Date date = sdf.parse(badyBirthday);
					// 将sdf的Date类型转化成long
					long time = date.getTime();
					// 保存数据到本地数据库
					saveBabyInfo(babyName, time + "");
				} catch (ParseException e) {
					// If parsing fails nothing is saved and the user stays on this screen.
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 保存宝宝资料到本地数据库
	 * 
	 * @param babyName
	 *            宝宝昵称
	 * @param badyBirthday
	 *            宝宝生日
	 */
	private void saveBabyInfo(String babyName, String badyBirthday) {
		BabyInfoEntity babyInfo = new BabyInfoEntity();
		babyInfo.setNickname(babyName);
		babyInfo.setBirthDate(badyBirthday);
		babyInfo.setSex(babySex);
		// The new record is flagged as the default baby, which getDefaultBady reads back just
		// below.
		babyInfo.setIsDefault(Config.DEFAULT_YES);

		// Database errors are only printed, and gotoMain runs after the try block whether or not
		// the insert succeeded.
		try {
			bafyInfo.addBodyInfo(dbHelper, babyInfo);
			// Reading the default baby back is used only for the log line.
			BabyInfoEntity babyInfo1 = bafyInfo.getDefaultBady(dbHelper);
			Logs.i("TAG",babyInfo1.getNickname() + "," + babyInfo1.getObjectId() + "," + babyInfo1.getIsDefault());
		} catch (Exception e) {
			e.printStackTrace();
		}
		gotoMain();
	}

	/**
	 * 跳转至主界面
	 */
	private void gotoMain() {
		Intent intent = new Intent(activity, MainActivity.class);
		startActivity(intent);
		// Finishing removes this screen, so going back from the main screen does not return here.
		finish();
	}

	/**
	 * 宝宝的判断选中
	 * 
	 * @param choose1
	 *            ：1为男宝宝，2为女宝宝
	 */
	private void searchBaby(int choose1) {
		// babydata_select_no gets the selected drawable for a boy and babydata_select_yes for a
		// girl, so each check image belongs to the other sex from what its name suggests.
		babydata_nickname.setCursorVisible(false);
		Drawable imageboys;
		Drawable imgegirls;
		switch (choose1) {
		case 1:
			babySex = 1;
			Config.BADYSEX = Config.BADYSEX_BOY;
			babydata_select_no.setImageResource(R.drawable.babydata_select);
			babydata_select_yes.setImageResource(R.drawable.babydata_noselect);
			imageboys = getResources().getDrawable(R.drawable.babydata_boy_select);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to the
			// intrinsic minimum size first; otherwise the icon would have no size.
			imageboys.setBounds(0, 0, imageboys.getMinimumWidth(), imageboys.getMinimumHeight());
			babydata_boby_tv.setCompoundDrawables(null, imageboys, null, null);
			imgegirls = getResources().getDrawable(R.drawable.babydata_girl_noselect);
			imgegirls.setBounds(0, 0, imgegirls.getMinimumWidth(), imgegirls.getMinimumHeight());
			babydata_girl_tv.setCompoundDrawables(null, imgegirls, null, null);
			break;
		case 2:
			babySex = 2;
			Config.BADYSEX = Config.BADYSEX_GIRL;
			babydata_select_no.setImageResource(R.drawable.babydata_noselect);
			babydata_select_yes.setImageResource(R.drawable.babydata_select);
			imageboys = getResources().getDrawable(R.drawable.babydata_boy_noselect);
			imageboys.setBounds(0, 0, imageboys.getMinimumWidth(), imageboys.getMinimumHeight());
			babydata_boby_tv.setCompoundDrawables(null, imageboys, null, null);
			imgegirls = getResources().getDrawable(R.drawable.babydata_girl_select);
			imgegirls.setBounds(0, 0, imgegirls.getMinimumWidth(), imgegirls.getMinimumHeight());
			babydata_girl_tv.setCompoundDrawables(null, imgegirls, null, null);
			break;
		// Any other code leaves babySex, Config.BADYSEX and the images unchanged.
		default:
			break;
		}
	}

	/**
	 * 宝贝生日的选择
	 */
	private void birthdayClick() {
		babydata_nickname.setCursorVisible(false);
		// 获取日期布局
		View view = LayoutInflater.from(this).inflate(R.layout.babydata_popupwindow, null);
		suredate = (TextView) view.findViewById(R.id.pop_suredate);
		canceldate = (TextView) view.findViewById(R.id.pop_canceldate);
		dataPickerdate = (DatePicker) view.findViewById(R.id.pops_dataPickerdate);

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable window with a background drawable and outside touch enabled closes when the
		// user taps outside it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		// 设置mPopupWindow进出动画
		mPopupWindow.setAnimationStyle(R.style.popAnimation);
		// 在底部显示
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		canceldate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击Button后：窗口消失.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		suredate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sureClick();
			}
		});

	}

	/**
	 * 日期选择确定事件
	 */
	public void sureClick() {
		// The popup is closed before the date is read; the picker values remain readable after
		// dismissal.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		year = dataPickerdate.getYear();
		// DatePicker months are 0-based, so March comes back as 2 and becomes 3 here.
		month = dataPickerdate.getMonth() + 1;
		day = dataPickerdate.getDayOfMonth();
		// 处理下显示方式
		String Sm = month + "";
		String Sd = day + "";
		// Zero-padding makes 2020, 3, 7 into "2020-03-07", matching the yyyy-MM-dd pattern
		// isCheckOk parses.
		if (month < 10) {
			Sm = "0" + month;
		}
		if (day < 10) {
			Sd = "0" + day;
		}
		String strTime = year + "-" + Sm + "-" + Sd;
		if (StringTools.isNotEmpty(strTime)) {
			try {
				// 获取当前时间
				Date nowDate = new Date(System.currentTimeMillis());
				SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
				// Today's date and the chosen date are passed to DateUtil.isRightDate as strings
				// in the same format. The field is updated only when it returns true; otherwise an
				// error toast shows and the old value stays.
				boolean isOK = DateUtil.isRightDate(sdformat.format(nowDate), strTime);
				if (isOK) {
					babyDate.setText(strTime);
				} else {
					toastLong(R.string.tip_string_date_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// 提示误及时马上清除
	private Handler handler = new Handler() {
		// Codes 1 and 3 show the bundle's strContent text with the warning icon, code 2 hides only
		// the text, and code 4 hides both text and icon.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				babydata_tip_tv.setVisibility(View.VISIBLE);
				babydata_jingao_iv.setVisibility(View.VISIBLE);
				babydata_tip_tv.setText(msg.getData().getString("strContent"));
				break;
			case 2:
				babydata_tip_tv.setVisibility(View.GONE);
				babydata_tip_tv.setText("");
				break;

			case 3:
				babydata_tip_tv.setVisibility(View.VISIBLE);
				babydata_jingao_iv.setVisibility(View.VISIBLE);
				babydata_tip_tv.setText(msg.getData().getString("strContent"));
				break;
			case 4:
				babydata_tip_tv.setVisibility(View.GONE);
				babydata_jingao_iv.setVisibility(View.GONE);
				babydata_tip_tv.setText("");
				break;
			}
		};
	};

	/**
	 * 页面事件处理
	 * 
	 */
	public class BabyDataOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Tapping the nickname field turns its cursor back on, after searchBaby or
			// birthdayClick hid it.
			switch (v.getId()) {
			case R.id.babydata_nickname:
				babydata_nickname.setCursorVisible(true);
				break;
			case R.id.babydata_babyDate:
				// 隐藏键盘
				hiddlekeyboard(activity);
				birthdayClick();
				break;
			case R.id.babydata_boby_tv:
				// 选择男宝宝
				searchBaby(1);
				break;
			case R.id.babydata_girl_tv:
				// 选择女宝宝
				searchBaby(2);
				break;
			case R.id.babydata_sure_tv:
				// 完成录入宝宝信息
				isCheckOk();
				break;
			case R.id.rightBtn:
				// 退出
				exitSys();
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitSys();
	}

	/**
	 * 退出系统提示
	 */
	private void exitSys() {
		// Confirm calls the base class exit(); cancel only closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示：").setMessage("是否退出客户端？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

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
	}

	@Override
	public void changeSkin() {
	}
}
