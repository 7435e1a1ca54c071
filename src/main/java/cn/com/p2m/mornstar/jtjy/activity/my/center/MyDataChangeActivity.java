/*
 * Edits the logged-in user's profile: nickname, birth date, sex and avatar. initGui themes the
 * screen from Config.BADYSEX and, when a member is logged in, posts "myInfo" and fills the views
 * on the UI thread. The avatar comes from the camera or the gallery, then a crop intent, and is
 * kept as the bitmap in photo. Saving validates the form and posts "updateMember", with the
 * picture only when one was cropped. Upload callbacks reach the UI through handler messages: 101
 * shows a toast and closes the screen, 102 shows a toast only.
 */
package cn.com.p2m.mornstar.jtjy.activity.my.center;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.my.center.MyDataEntity;
import cn.com.p2m.mornstar.jtjy.entity.my.center.MyDataWodeEntity;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.AppUploadHandler;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.service.ServerRestultInterface;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.ImageUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SimpleDateFormat")
public class MyDataChangeActivity extends BaseActivity implements OnClickListener {

	// 拍照、相册挑选、裁剪的请求码
	private static final int GET_CAMERA_TAKE = 101;
	private static final int GET_PHOTO_PICK = 102;
	private static final int GET_PHOTO_CUT = 103;
    
    /** 选择性别 */
    private ListView sexsListView;
    /**
     * Sex_tv and mydatachange_Sex_tv are bound to the same view id, as are birthDate and
     * mydatachange_birthDay_tv, and userImage and main_five_UserImage, so writing through either
     * field of a pair changes the same widget.
     */
    private TextView Sex_tv;
    
    private RoundImageView userImage;
    private TextView changeImage;
    private PopupWindow mPopupWindow;
    
    private TextView suredate;
    private TextView canceldate;
    private DatePicker dataPickerdate;
    /**
     * Filled by sureClick from the DatePicker, with month already shifted to 1..12.
     */
    private int year;
    private int month;
    private int day;
    private TextView birthDate;
    private RelativeLayout head_title_rlayout;
    private TextView text_save;
    /**
     * The sex dialog preselects index 0 until the profile loads or a choice is made. mCurrSex
     * follows the loaded profile and then RadioOnClick.
     */
    private RadioOnClick OnClick = new RadioOnClick(0);// 初始化显示index为0的组建
    private String[] sexs = {"男生","女生"};
	private int mBabySexIndex = 0;//我的宝宝性别    1、男  2、女  
    
	private EditText mydatachange_nickName_et;
	private RelativeLayout main_five_head_new_rlayout;
	private TextView mydatachange_Sex_tv;
	private TextView mydatachange_birthDay_tv;
	private RoundImageView main_five_UserImage;
	
	/**
	 * The name is taken from the clock once, when the activity object is built, so every camera
	 * capture in this instance writes to this same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private SelectPicPopupWindow menuWindow;
	/**
	 * Null until a crop returns a bitmap. saveChangeData turns it into the upload string, and
	 * onDestroy clears it.
	 */
	private Bitmap photo;

	@Override
	protected int getContentLayout() {
		return R.layout.mydatachange_fragment_layout;
	}

	@Override
	protected void initGui() {
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("修改个人资料");
		
		changeImage = (TextView) findViewById(R.id.main_five_changeImage);
		changeImage.setVisibility(View.VISIBLE);
		userImage = (RoundImageView) findViewById(R.id.main_five_UserImage);
		userImage.setImageDrawable(getResources().getDrawable(R.drawable.main_five_no_login));
		
		birthDate = (TextView) findViewById(R.id.mydatachange_birthDay_tv);
		Sex_tv = (TextView) findViewById(R.id.mydatachange_Sex_tv);
		
		text_save = (TextView) findViewById(R.id.mydatachange_text_save);
		
		main_five_UserImage = (RoundImageView) findViewById(R.id.main_five_UserImage);
		
		
		mydatachange_nickName_et = (EditText) findViewById(R.id.mydatachange_nickName_et);
		mydatachange_birthDay_tv = (TextView)findViewById(R.id.mydatachange_birthDay_tv);
		mydatachange_Sex_tv = (TextView) findViewById(R.id.mydatachange_Sex_tv);
		main_five_head_new_rlayout = (RelativeLayout)findViewById(R.id.main_five_head_new_rlayout);
		// The theme is applied before the profile request, so the colours are in place while the
		// progress dialog shows.
		initSkin();
		// The profile is requested only when a member exists; otherwise the fields keep their
		// layout defaults and the placeholder avatar.
		if(UserLoginInfo.getInstances().getMember() != null) {
    		long userId = UserLoginInfo.getInstances().getMember().getObjectId();
    		loadMyInfoData(userId);
    	}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mydatachange_nickName_et.setOnClickListener(this);
		birthDate.setOnClickListener(this);
		userImage.setOnClickListener(this);
		text_save.setOnClickListener(this);
		Sex_tv.setOnClickListener(new RadioClickListener());
		changeImage.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		menuWindow = new SelectPicPopupWindow(activity, this);
	}

	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the BOY and GIRL values change backgrounds; any other value leaves the
					// layout's own styling.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						text_save.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						text_save.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
						main_five_head_new_rlayout.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
					}
				}
			});
		}
	}
	/**
	 * 
	 * @param entity
	 *            我的个人信息 功能描述：加载个人资料
	 */
	private void initMyselfData(final MyDataWodeEntity entity) {
		if (activity != null) {
			// The updates are posted with runOnUiThread, so they are safe to run whichever thread
			// calls the response callback.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (UserLoginInfo.getInstances().isLogin()) {
						ImageHelper.getSingleton(activity).load(1, entity.getPicturePath(), main_five_UserImage, R.drawable.main_five_no_login,R.drawable.main_five_no_login);
						if (StringTools.isNotEmpty(entity.getNickName())) {
							mydatachange_nickName_et.setText(entity.getNickName());
						}
						// The birth date arrives as a long and is shown as a formatted string;
						// saveChangeData later sends that displayed text back unchanged.
						long badyDate = entity.getBirthDate();
						mydatachange_birthDay_tv.setText(DateFormatUtil.getDateColl(badyDate));
						int sex = entity.getSex();

						// BOY shows "男", sets mCurrSex to 1 and preselects dialog row 0; GIRL
						// shows "女", sets 2 and row 1. Any other sex leaves the text, mCurrSex
						// (default 1) and the preselected row as they were.
						if (sex == Config.BADYSEX_BOY) {
							mydatachange_Sex_tv.setText("男");
							mCurrSex = 1;
							OnClick.setIndex(0);
						} else if (sex == Config.BADYSEX_GIRL) {
							mydatachange_Sex_tv.setText("女");
							mCurrSex = 2;
							OnClick.setIndex(1);
						}
					}
				}
			});
		}
	}
	/**
     * 功能描述：加载个人资料
     * @param userId
     * 
     */
    private void loadMyInfoData(long userId) {
    	// The dialog is hidden on both paths, including a success whose status code is not 1 or
    	// whose result carries no profile.
    	showProgressDialog();
        String dataUrl = AppURL.getBusinessPath("myInfo");
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
                new APPResponseHandler<MyDataEntity>(MyDataEntity.class) {

                    @Override
                    public void onSuccess(MyDataEntity result) {
                    	// The form is filled only for status code 1 with a non-null wode object.
                    	if (result.getStatus() != null && result.getStatus().getCode() == 1) {
                    		if(result.getResult() != null && result.getResult().getWode() != null) {
                    			initMyselfData(result.getResult().getWode());
                    		}
                    	}
                    	hideProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    	hideProgressDialog();
                    }
                });
    }
	
	/**
	 * 保存修改的资料
	 */
	private void saveChangeData() {
		// Checks run in order and stop at the first failure. The trimmed nickname must be 2 to 5
		// characters: "Ab" passes, "A" gets the too-short toast, and six characters get the
		// too-long toast. The birth date is only checked for being non-empty.
		String userName = mydatachange_nickName_et.getText().toString().trim();
		String brithDate = mydatachange_birthDay_tv.getText().toString().trim();
		String bitmapData;
		if(StringTools.isEmpty(userName)) {
			toastLong("用户名不能为空!");
		} else if(userName.length() < 2) {
			toastLong("用户昵称不能小于2个字!");
		} else if(userName.length() > 5) {
			toastLong("用户昵称不能大于5个字!");
		} else if(StringTools.isEmpty(brithDate)) {
			toastLong("出生日期不能为空!");
		} else {
			long userId = UserLoginInfo.getInstances().getMember().getObjectId();
			try {
				// If the conversion throws, message 102 shows a toast and the save stops before
				// any request, so the screen stays open.
				bitmapData = ImageUtil.getBitmapStringData(photo);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 102;
				msg.obj = "上传头像失败!";
				handler.sendMessage(msg);
				return;
			}
			// An empty conversion result is passed as null, and uploadData then leaves out
			// picturePath.
			if(StringTools.isNotEmpty(bitmapData)) {
				uploadData(userName, brithDate, mCurrSex, userId, bitmapData);
			} else {
				uploadData(userName, brithDate, mCurrSex, userId, null);
			}
		}
	}
	
	/**
	 * 上传修改的资料
	 */
	private void uploadData(String nickName, String birthDate, int sex, long userId, String bitmapData) {
		// The progress dialog opened here is hidden only when the handler receives message 101.
		showProgressDialog();
		String url = AppURL.getBusinessPath("updateMember");
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("nickName", nickName));
		formparams.add(new BasicNameValuePair("birthDate", birthDate));
		// sex is 1 or 2 from mCurrSex: the loaded profile's sex unless the dialog changed it.
		formparams.add(new BasicNameValuePair("sex", sex+""));
		formparams.add(new BasicNameValuePair("userId", userId+""));
		if(StringTools.isNotEmpty(bitmapData)) {
			formparams.add(new BasicNameValuePair("picturePath", bitmapData));
		}
		AppUploadHandler<TipEntity> uploadRequest = new AppUploadHandler<TipEntity>();
		// Both callbacks only build message 101 and send it to handler, so the toast, dialog
		// hiding and finish happen on the handler's thread.
		uploadRequest.uploadData(url, formparams, TipEntity.class, new ServerRestultInterface<TipEntity>() {
			public void onSuccess(TipEntity result) {
				Message msg = new Message();
				msg.what = 101;
				if (result != null) {
					if (result.getStatus() != null) {
						// setResult(1) is called only for status code 1. Every outcome still
						// finishes the activity through message 101, so the caller sees result 1
						// only after a successful update.
						if (result.getStatus().getCode() == 1) {
							setResult(1);
						}
						msg.obj = result.getStatus().getMessage();
					} else {
						msg.obj = "修改资料失败!";
					}
				} else {
					msg.obj = "修改资料失败!";
				}
				handler.sendMessage(msg);
			}
			// A transport failure also uses 101, so the server's text is shown and the screen
			// closes.
			public void onFailure(String status, String MSG) {
				Message msg = new Message();
				msg.what = 101;
				msg.obj = MSG;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Always 1 or 2; it is sent as the sex field on save.
	 */
	private int mCurrSex = 1;
	@Override
	public void onClick(View v) {
		// Every click, including the avatar menu's own buttons (SelectPicPopupWindow was built
		// with this activity as its listener), first dismisses that menu if it is showing.
		hiddeMenuPop();
		switch (v.getId()) {
		case R.id.btn_take_photo:// 拍照
			gotoPhotoOrCamera(GET_CAMERA_TAKE);
			break;
		case R.id.btn_pick_photo:// 挑选
			gotoPhotoOrCamera(GET_PHOTO_PICK);
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.main_five_changeImage:
			showMenuPop();
			break;
		case R.id.mydatachange_nickName_et:
			mydatachange_nickName_et.setCursorVisible(true);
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
	 * 根据不同方式选择图片设置ImageView
	 * @param type GET_CAMERA_TAKE表示拍照，GET_PHOTO_PICK表示相册选择
	 */
	private void gotoPhotoOrCamera(int type) {
		switch (type) {
		case GET_CAMERA_TAKE:// 拍照
				// The intent is sent 100 ms later from the Timer's own thread. Cancelling inside
				// run ends that thread after this one task.
				final Timer cameraTimer = new Timer();
				cameraTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						cameraTimer.cancel();
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(intent, GET_CAMERA_TAKE);
					}
				}, 100/* 延时显示 */);
			break;
		case GET_PHOTO_PICK:// 相册挑选
				final Timer pickTimer = new Timer();
				pickTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						pickTimer.cancel();
						// Asks any gallery app to pick one image from external media storage; the
						// chosen Uri comes back as data.getData().
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, GET_PHOTO_PICK);
					}
				}, 100/* 延时显示 */);
			break;
		default:
			break;
		}
	}

	/**
	 * 裁剪图片
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Requests a square crop of size by size pixels (150 by 150 from onActivityResult).
		// return-data makes the crop app put the bitmap itself into the "data" extra, which
		// setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, GET_PHOTO_CUT);
	}

	/**
	 * 功能描述：照片或者相机操作的返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Flow: a camera or gallery result leads to a crop, and the crop result reaches
		// setPicToView. The camera branch crops only for RESULT_OK when tempFile exists.
		switch (requestCode) {
		case GET_CAMERA_TAKE: {
			if (resultCode == RESULT_OK && tempFile.exists()) {
				startPhotoZoom(Uri.fromFile(tempFile), 150);// 生成裁剪图片
			}
			break;
		}
		case GET_PHOTO_PICK: {
			// Unlike the camera branch, this crops whenever data is non-null, without checking
			// resultCode.
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		}
		case GET_PHOTO_CUT: {
			// 处理结果
			if(data != null) {
				if(data != null) {
					setPicToView(data);
				}
			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * With no extras, the avatar and photo are left alone. A missing "data" bitmap sets photo to
	 * null, so the next save sends no picture, and the placeholder image is shown again.
	 */
	private void setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if(photo != null) {
				userImage.setImageBitmap(photo);
			} else {
				userImage.setImageResource(R.drawable.main_five_no_login);
			}
		}
	}
	
	/** 
	 *选择出生日期
	 */
	private void birthdayClick() {
		// Each click builds a new popup. It is focusable and outside-touchable with a background
		// drawable set, so a tap outside it can dismiss it.
		View view = LayoutInflater.from(activity).inflate(R.layout.babydata_popupwindow, null);
		suredate = (TextView) view.findViewById(R.id.pop_suredate);
		canceldate = (TextView) view.findViewById(R.id.pop_canceldate);
		dataPickerdate = (DatePicker) view.findViewById(R.id.pops_dataPickerdate);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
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
	 * 选择日期确定按钮
	 */
	public void sureClick() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// DatePicker months count from 0, hence the +1. Month 2 becomes 3 and is padded to "03";
		// day 7 becomes "07", giving a yyyy-MM-dd string.
		year = dataPickerdate.getYear();
		month = dataPickerdate.getMonth() + 1;
		day = dataPickerdate.getDayOfMonth();
		String monthStr = month+"";
		String dayStr = day+"";
		if(month < 10) {
			monthStr = "0"+month;
		}
		if(day < 10) {
			dayStr = "0"+day;
		}
		String date = year+"-"+monthStr+"-"+dayStr;
		if (StringTools.isNotEmpty(date)) {
			try {
				Date nowDate = new Date(System.currentTimeMillis());
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				// Today's date is formatted with the same yyyy-MM-dd pattern. The picked date is
				// shown only when DateUtil.isRightDate accepts the pair; otherwise the error toast
				// shows and the previous text stays. An exception is printed and also leaves the
				// text unchanged.
				boolean isOK = DateUtil.isRightDate(sf.format(nowDate), date);
				if (isOK) {// 日期有效则设定，否则提示
					birthDate.setText(date);
				} else {
					toastLong(R.string.tip_string_date_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class RadioClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A new dialog is built on every click, preselecting OnClick's index, so it reflects
			// the loaded profile or the last choice.
			AlertDialog ad = new AlertDialog.Builder(MyDataChangeActivity.this)
					.setTitle("选择用户性别")
					.setSingleChoiceItems(sexs, OnClick.getIndex(), OnClick)
					.create();
			sexsListView = ad.getListView();
			ad.show();
		}
	}
	class RadioOnClick implements DialogInterface.OnClickListener {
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

		/**
		 * Row 0 shows "男生" and sets mCurrSex to 1; row 1 shows "女生" and sets 2. These labels
		 * differ from the "男"/"女" used when the profile loads.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			Sex_tv.setText(sexs[index]);
			mBabySexIndex = Integer.valueOf(1) + whichButton;
			if (index == 0) {
				mCurrSex = 1;
			} else {
				mCurrSex = 2;
			}
			
			dialog.dismiss();
		}
	}
	

	
	/**
	 * Built with no Looper argument, so it runs on the thread that constructed the activity.
	 * Message 101 ends the save flow by closing the screen, while 102 leaves it open.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				toastShort((String) msg.obj);
				hideProgressDialog();
				activity.finish();
				break;
			case 102:
				toastShort((String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void changeSkin() {
		initSkin();
	}
	/**
	 * 显示头像图片选择框
	 */
	private void showMenuPop() {
		// Relies on menuWindow having been created in initData, and anchors the menu to the root
		// layout at the bottom centre.
		menuWindow.showAtLocation(activity.findViewById(R.id.mydatachange_fragment_llayout), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 隐藏头像图片选择框
	 */
	private void hiddeMenuPop() {
		if(menuWindow != null && menuWindow.isShowing())
			menuWindow.dismiss();
		
	}
	/**
     * 设置图片头像名称
     */
    @SuppressLint("SimpleDateFormat") 
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted so it stays literal, giving names of the form IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    
    @Override
    public void onDestroy() {
    	// Releases the reference to the cropped bitmap before the activity is torn down.
    	photo = null;
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
    	// finish() is called again after the default back handling.
    	super.onBackPressed();
    	finish();
    }
}
