/*
 * Lets a logged-in user edit their nickname, birth date, sex and avatar. initView finds the views,
 * applies the header skin and fills the fields from UserLoginInfo; initAction wires the clicks,
 * and initData builds the avatar popup. A new avatar goes through request codes in order: 101
 * takes a camera shot into tempFile or 102 picks from the gallery, then 103 crops it, and
 * setPicToView keeps the result in photo. Birth date comes from a DatePicker popup and sex from a
 * single-choice dialog that updates mCurrSex. saveChangeData checks the fields, then passes them
 * with the encoded photo to uploadData.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mydata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.ImageUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人资料修改
 * 
 * 
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class MyDataChangeFragment extends BaseFragment implements
		View.OnClickListener {

	// Header bar whose background initSkin switches by Config.BADYSEX.
	private RelativeLayout head_title_rlayout;
	// Found by the same id as main_five_UserImage, so both fields point to one view:
	// initMyselfData loads the stored avatar through the other field, and setPicToView draws the
	// cropped photo through this one.
	private RoundImageView userImage;// 用户头像
	// Same view as mydatachange_birthDay_tv: sureClick writes the picked date through this field,
	// and saveChangeData reads it through the other.
	private TextView birthDate;// 出生日期

	// Rebuilt on every birthdayClick; the cancel handler and sureClick dismiss only the most
	// recent instance.
	private PopupWindow mPopupWindow;
	private DatePicker dataPickerdate;
	private TextView suredate;
	private TextView canceldate;

	// Set by sureClick from the picker, with month stored 1-based.
	private int year;// 年
	private int month;// 月
	private int day;// 日
	private TextView changeImage;
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	private TextView text_save;

	private RoundImageView main_five_UserImage;
	private EditText mydatachange_nickName_et;
	private TextView mydatachange_birthDay_tv;
	private TextView mydatachange_Sex_tv;// 性别

	// 单选点击事件
	private RadioOnClick OnClick = new RadioOnClick(0);
	// 宝宝性别数据
	private String[] sexs = new String[] { "男生", "女生" };
	// Same view as mydatachange_Sex_tv; the dialog listener writes the chosen label here.
	private TextView Sex_tv;

	@Override
	public int getMianLayout() {
		return R.layout.mydatachange_fragment_layout;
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
		titleTopTitleTv.setText("修改个人资料");

		changeImage = (TextView) mainView
				.findViewById(R.id.main_five_changeImage);
		changeImage.setVisibility(View.VISIBLE);
		userImage = (RoundImageView) mainView
				.findViewById(R.id.main_five_UserImage);// 用户头像
		// Placeholder that stays until initMyselfData's ImageHelper load replaces it.
		userImage.setImageDrawable(getResources().getDrawable(
				R.drawable.main_five_no_login));

		birthDate = (TextView) mainView
				.findViewById(R.id.mydatachange_birthDay_tv);// 出生日期
		Sex_tv = (TextView) mainView.findViewById(R.id.mydatachange_Sex_tv);

		text_save = (TextView) mainView.findViewById(R.id.mydatachange_text_save);// 保存按钮

		main_five_UserImage = (RoundImageView) mainView
				.findViewById(R.id.main_five_UserImage);
		mydatachange_nickName_et = (EditText) mainView
				.findViewById(R.id.mydatachange_nickName_et);
		mydatachange_birthDay_tv = (TextView) mainView
				.findViewById(R.id.mydatachange_birthDay_tv);
		mydatachange_Sex_tv = (TextView) mainView
				.findViewById(R.id.mydatachange_Sex_tv);

		initSkin();

		// 初始化本人资料
		initMyselfData();
	}

	private void initSkin() {
		// When activity is null no skin is applied, and the layout's own backgrounds stay.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// If BADYSEX matches neither constant, nothing is changed.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						text_save
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						text_save
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);

					}
				}
			});
		}
	}

	/**
	 * 初始化本人资料
	 */
	private void initMyselfData() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// When not logged in the fields keep their layout defaults and mCurrSex stays
					// 1.
					if (UserLoginInfo.getInstances().isLogin()) {
						// 用户头像
						ImageHelper.getSingleton(activity).load(
								1,
								UserLoginInfo.getInstances().getMember()
										.getMemberIMG(), main_five_UserImage,
								R.drawable.main_five_no_login,
								R.drawable.main_five_no_login);
						// 昵称
						if (StringTools.isNotEmpty(UserLoginInfo.getInstances()
								.getMember().getNickName())) {
							mydatachange_nickName_et.setText(UserLoginInfo
									.getInstances().getMember().getNickName());
						}
						// 出生日期
						String badyDate = UserLoginInfo.getInstances()
								.getMember().getBirthDate();
						if (StringTools.isNotEmpty(badyDate)) {
							// The birth date is stored as a numeric string; Long.valueOf throws
							// NumberFormatException on anything else, and nothing here catches it.
							// The formatted text is what saveChangeData sends unless the picker
							// replaces it.
							long time = Long.valueOf(badyDate);
							mydatachange_birthDay_tv.setText(DateFormatUtil
									.getDateColl(time));
						}

						// 性别
						int sex = UserLoginInfo.getInstances().getMember()
								.getSex();
						// A sex value other than the two constants leaves the label blank and
						// mCurrSex unchanged.
						if (sex == Config.BADYSEX_BOY) {
							mydatachange_Sex_tv.setText("男");
							mCurrSex = 1;
						} else if (sex == Config.BADYSEX_GIRL) {
							mydatachange_Sex_tv.setText("女");
							mCurrSex = 2;
						}
					}
				}
			});

		}
	}

	@Override
	public void initAction() {
		// userImage has no case in onClick, so tapping it only runs hiddeMenuPop.
		titleLeftBtn.setOnClickListener(this);
		birthDate.setOnClickListener(this);
		userImage.setOnClickListener(this);
		text_save.setOnClickListener(this);
		Sex_tv.setOnClickListener(new RadioClickListener());
		changeImage.setOnClickListener(this);
	}

	// The popup gets this fragment as its listener, so onClick also handles its take-photo and
	// pick-photo buttons.
	@Override
	public void initData() {
		// 更换头像的按钮点击事件
		menuWindow = new SelectPicPopupWindow(activity, this);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	// 头像
	private Bitmap photo;

	/**
	 * 保存资料
	 */
	private void saveChangeData() {
		// 验证数据的正确性
		String userName = mydatachange_nickName_et.getText().toString().trim();
		// Reads the same view that sureClick writes through birthDate.
		String brithDate = mydatachange_birthDay_tv.getText().toString().trim();

		// Checks run in order and only the first failure toasts. Length counts characters after
		// trim, so "ab" passes and a six-character name stops at the greater-than-5 check.
		if (StringTools.isEmpty(userName)) {
			toast("用户昵称不能为空!");
		} else if (userName.length() < 2) {
			toast("用户昵称不能小于2个字!");
		} else if (userName.length() > 5) {
			toast("用户昵称不能大于5个字!");
		} else if (StringTools.isEmpty(brithDate)) {
			toast("出生日期不能为空!");
		} else {
			long userId = UserLoginInfo.getInstances().getMember()
					.getObjectId();
			// photo is still null unless a crop result has arrived through setPicToView.
			String bitmapData = null;
			try {
				bitmapData = ImageUtil.getBitmapStringData(photo);
			} catch (Exception e) {
				// An encoding failure posts message 102, which the handler shows as a toast, and
				// the save stops without calling uploadData.
				Message msg = new Message();
				msg.what = 102;
				msg.obj = "上传头像失败!";
				handler.sendMessage(msg);
				return;
			}

			// An empty encoding is passed as null, so uploadData leaves out picturePath.
			if (StringTools.isNotEmpty(bitmapData)) {
				// 有上传头像
				uploadData(userName, brithDate, mCurrSex, userId, bitmapData);
			} else {
				// 没上传头像
				uploadData(userName, brithDate, mCurrSex, userId, null);
			}
		}
	}

	/**
	 * @param userName
	 *            用户名
	 * @param brithDate
	 *            出生日期
	 * @param sex
	 *            性别
	 * @param userId
	 *            用户id
	 * @param bitmapData
	 *            头像
	 */
	private void uploadData(String userName, String brithDate, int sex,
			long userId, String bitmapData) {
		showProgressDialog();
		AppURL.getBusinessPath("updateMember");
		// The keys are the form field names; sex and userId go as decimal strings, e.g. sex 2
		// becomes "2".
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("nickName", userName));
		formparams.add(new BasicNameValuePair("birthDate", brithDate));
		formparams.add(new BasicNameValuePair("sex", sex + ""));
		formparams.add(new BasicNameValuePair("userId", userId + ""));
		// picturePath is added only when avatar data exists.
		if (StringTools.isNotEmpty(bitmapData)) {
			formparams.add(new BasicNameValuePair("picturePath", bitmapData));
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first closes the avatar popup, so choosing a photo option hides the menu
		// before the intent starts.
		hiddeMenuPop();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// The 101 and 102 codes passed here are reused as request codes that onActivityResult
			// switches on.
			gotoPhotoOrCamera(101);
			break;
		case R.id.btn_pick_photo:
			gotoPhotoOrCamera(102);
			break;
		// 返回
		case R.id.leftBtn:
			fragmentBack();
			break;
		case R.id.main_five_changeImage:
			showMenuPop();
			break;
		case R.id.mydatachange_birthDay_tv:
			birthdayClick();
			break;
		case R.id.mydatachange_text_save:
			saveChangeData();
			break;
		default:
			break;
		}
	}

	/**
	 * 照相或选择图片
	 * 
	 * @param index
	 */
	private void gotoPhotoOrCamera(int index) {
		switch (index) {
		case 101:
			// The Timer runs the task once after 100 ms on its own thread; cancelling inside the
			// task lets that thread end after the single run.
			final Timer takeTimer = new Timer();
			takeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full picture to tempFile, which case 101 of
					// onActivityResult checks for and crops.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, 101);
					takeTimer.cancel();
				}
			}, 100);
			break;
		case 102:
			final Timer pickTimer = new Timer();
			pickTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Gallery pick; the chosen image comes back as data.getData() under request
					// 102.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 102);
					pickTimer.cancel();
				}
			}, 100);
			break;
		}
	}

	/** 拍照的照片存储位置 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Sends the image to the crop action; the result returns under request code 103.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 ratio with equal outputX and outputY gives a square, e.g. size 150 gives 150x150.
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// return-data true asks for the cropped bitmap inside the result extras, which
		// setPicToView reads under the key "data".
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 103);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101: // 拍照获取
			// The crop starts only for RESULT_OK when a file exists at tempFile; 150 gives a
			// 150x150 crop.
			if (resultCode == Activity.RESULT_OK && tempFile.exists()) {
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			}
			break;

		case 102:// 相册获取
			// This case checks only that data is non-null, not resultCode; a cancel that returns
			// no intent skips the crop.
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case 103: //截图
			if (data != null) {
				if (data != null) {
					setPicToView(data);
				}
			}
			break;

		default:
			break;
		}
		// super runs after every case, so BaseFragment also sees each result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片后，保存或展示在界面上
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// With no extras, both photo and the avatar stay unchanged. With a null bitmap, photo
		// becomes null and the placeholder is shown.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			photo = (Bitmap) bundle.getParcelable("data");
			if (photo != null) {
				userImage.setImageBitmap(photo);
			} else {
				userImage.setImageResource(R.drawable.main_five_no_login);
			}
		}
	}

	/**
	 * 出生日期选择
	 */
	private void birthdayClick() {
		// Each call inflates a fresh view and popup and replaces the picker and button fields from
		// any earlier call.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.babydata_popupwindow, null);
		suredate = (TextView) view.findViewById(R.id.pop_suredate);
		canceldate = (TextView) view.findViewById(R.id.pop_canceldate);
		dataPickerdate = (DatePicker) view
				.findViewById(R.id.pops_dataPickerdate);

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true); // 这个很重要
		// A non-null background together with outside-touchable lets a touch outside the popup
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.popAnimation);
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		canceldate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		// Confirm hands off to sureClick, which reads the picker.
		suredate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sureClick();
			}
		});
	}

	/**
	 * 确定时间的按钮
	 */
	@SuppressLint("SimpleDateFormat")
	public void sureClick() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		year = dataPickerdate.getYear();
		// DatePicker months are 0-based, so 1 is added to get the calendar month.
		month = dataPickerdate.getMonth() + 1;
		day = dataPickerdate.getDayOfMonth();
		String monthstr = month + "";
		String daystr = day + "";
		// Zero-padding makes month 3 and day 5 into "03" and "05", so date has the same yyyy-MM-dd
		// shape as today's date below.
		if (month < 10) {
			monthstr = "0" + month;
		}
		if (day < 10) {
			daystr = "0" + day;
		}
		String date = year + "-" + monthstr + "-" + daystr;

		if (StringTools.isNotEmpty(date)) {
			try {
				Date now_date = new Date(System.currentTimeMillis());
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				// Today's date is formatted with the same pattern. Only isRightDate's result
				// decides whether the label changes; otherwise a toast appears and the old label
				// stays.
				boolean isOK = DateUtil
						.isRightDate(sf.format(now_date), date);

				if (isOK) {
					birthDate.setText(date);
				} else {
					toast(R.string.tip_string_date_error);
				}
			} catch (Exception e) {
				// Any exception from formatting or the check is printed, and the label stays as it
				// was.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void changeSkin() {
		// Re-applies the header and save button backgrounds for the current Config.BADYSEX.
		initSkin();
	}

	/**
	 * 显示更换头像弹出框
	 */
	private void showMenuPop() {
		// 显示窗口
		menuWindow.showAtLocation(
				activity.findViewById(R.id.mydatachange_fragment_llayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * 隐藏更换头像弹出框
	 */
	private void hiddeMenuPop() {
		// menuWindow is null until initData has run.
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is a literal prefix before the date and time digits. The method runs
		// once, when tempFile is initialised, so the file name is fixed for the fragment's
		// lifetime.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 性别选择
	 * 
	 *
	 */
	class RadioClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The dialog opens with OnClick's stored index checked; that index starts at 0, the
			// first entry, until a choice is made.
			AlertDialog ad = new AlertDialog.Builder(getActivity())
					.setTitle("选择用户性别")
					.setSingleChoiceItems(sexs, OnClick.getIndex(), OnClick)
					.create();
			sexsListView = ad.getListView();
			ad.show();
		}
	}

	private ListView sexsListView;

	private int mBabySexIndex = 0;// 宝宝性别，选择项下标加1
	// This value is sent as "sex": 1 for the first entry, 2 for the second. If the dialog is
	// never used it holds the loaded sex, or 1 when none is stored.
	private int mCurrSex = 1;// 选择的当前性别

	class RadioOnClick implements android.content.DialogInterface.OnClickListener {
		// 单选时候的index
		private int index;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// whichButton is the tapped position: 0 shows "男生" and sets mCurrSex 1, and 1 shows
			// "女生" and sets mCurrSex 2. It is stored so the next dialog shows it checked.
			setIndex(whichButton);
			Sex_tv.setText(sexs[index]);

			mBabySexIndex = Integer.valueOf("1") + whichButton;
			if (index == 0) {
				mCurrSex = 1;
			} else {
				mCurrSex = 2;
			}
			// Single-choice list with no confirm button, so a tap both applies the choice and
			// closes the dialog.
			dialog.dismiss(); // 将Dialog关闭
		}
	}

	// The no-argument Handler binds to the looper of the thread that builds the fragment;
	// saveChangeData posts its error message here.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 101:
				// Code 101 toasts, leaves the screen and hides the progress dialog.
				toast((String) msg.obj);
				fragmentBack();
				hideProgressDialog();
				break;
			case 102:
				// Code 102 only toasts the message text.
				toast((String) msg.obj);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onDestroy() {
		// Drops the reference to the cropped avatar bitmap.
		photo = null;

		super.onDestroy();
	}
}
