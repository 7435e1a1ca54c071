/*
 * Collects a new baby's nickname, sex, birthday and optional avatar, posts them to the addbabyinfo
 * service, and on success writes the baby to the local table. onClick routes every tap. The avatar
 * path runs the camera or the gallery, then the system crop activity, and stores the cropped
 * bitmap in photo. checkInput validates the fields and turns the birthday into milliseconds before
 * submit sends the request; the success callback saves locally, posts a ChangeEvent, sets result
 * 102 and closes. babySex and photo are shared between the pickers and submit.
 */
package cn.com.p2m.mornstar.jtjy.activity.mybaby;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.MyBabyUpdateEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.MyBabyUpdateResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加宝宝：填写昵称、性别、生日和可选的头像，提交到服务器后保存到本地宝宝表。
 * 成功时返回结果码102并发出ChangeEvent，首页宝宝头像随之刷新
 */
@SuppressLint("SimpleDateFormat")
public class AddBabyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These request codes keep the three startActivityForResult flows apart in onActivityResult,
	 * so they must stay distinct.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	private RelativeLayout head_title_rlayout;// 头布局
	private RelativeLayout mSelectImgLayout;// 选择头像
	private ImageView mBabyImgIv;// 头像
	private EditText mBabyNameEt;// 昵称
	private TextView mBabySexTv;// 性别
	private TextView mBirthDateTv;// 生日
	private TextView mSubmitTv;// 提交

	private SelectPicPopupWindow menuWindow; // 选择头像弹出框
	/**
	 * The camera file name is fixed once, when the activity is constructed, so the camera writes
	 * to this path and the crop step later reads from the same path.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());
	/** 裁剪后的头像，没有选择时为null */
	private Bitmap photo;
	/** 宝宝性别 1男 2女，默认女 */
	private int babySex = 2;

	/**
	 * Both stay null until initData runs; saveBabyInfo depends on them.
	 */
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	@Override
	protected int getContentLayout() {
		return R.layout.addbaby_activity_layout;
	}

	@Override
	protected void initGui() {
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("添加宝宝");

		mSelectImgLayout = (RelativeLayout) findViewById(R.id.addbaby_selecteimg);
		mBabyImgIv = (ImageView) findViewById(R.id.addbaby_babyimg);
		mBabyNameEt = (EditText) findViewById(R.id.addbaby_babyname);
		mBabySexTv = (TextView) findViewById(R.id.addbaby_babysex);
		mBirthDateTv = (TextView) findViewById(R.id.addbaby_birthDate);
		mSubmitTv = (TextView) findViewById(R.id.addbaby_text_sure);
		initSkin();
	}

	/**
	 * Chooses the header and submit button backgrounds from Config.BADYSEX; any other value leaves
	 * the layout's own backgrounds. The change is posted with runOnUiThread because it touches
	 * views.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mSubmitTv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mSubmitTv
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		mSelectImgLayout.setOnClickListener(this);
		mBabySexTv.setOnClickListener(this);
		mBirthDateTv.setOnClickListener(this);
		mSubmitTv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		dbHelper = DBOpenHelper.getInstance(this);
		bafyInfo = new BabyInfoImpl();
		menuWindow = new SelectPicPopupWindow(activity, this);
	}

	@Override
	public void onClick(View v) {
		// Every tap first dismisses the picture menu, so choosing camera or gallery also closes
		// it.
		hiddeMenuPop();
		switch (v.getId()) {
		// The two photo buttons live in SelectPicPopupWindow, which received this activity as its
		// click listener in initData.
		case R.id.btn_take_photo:// 相机拍摄
			gotoCamera();
			break;
		case R.id.btn_pick_photo:// 系统相册
			gotoSystemPhoto();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.addbaby_selecteimg:// 选择头像
			hiddlekeyboard(activity);
			// The menu is anchored to the root layout, at the bottom and centred horizontally.
			menuWindow.showAtLocation(findViewById(R.id.addbaby_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.addbaby_babysex:// 选择性别
			hiddlekeyboard(activity);
			chooseSex();
			break;
		case R.id.addbaby_birthDate:// 选择生日
			hiddlekeyboard(activity);
			chooseBirthday();
			break;
		case R.id.addbaby_text_sure:// 提交
			hiddlekeyboard(activity);
			checkInput();
			break;
		default:
			break;
		}
	}

	private void hiddeMenuPop() {
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	/**
	 * 选择性别：第一项男(1)，第二项女(2)
	 */
	private void chooseSex() {
		final String[] sexs = { "男", "女" };
		new AlertDialog.Builder(this).setTitle("宝宝性别")
				.setItems(sexs, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is 0 for the first item and 1 for the second, so babySex becomes 1
						// or 2.
						babySex = which + 1;
						mBabySexTv.setText(sexs[which]);
					}
				}).show();
	}

	/**
	 * 选择生日，不能晚于今天，显示为 yyyy-MM-dd
	 */
	private void chooseBirthday() {
		// The dialog opens on today's date.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar chose = Calendar.getInstance();
				// The picker's month is zero-based, which matches what Calendar.set expects.
				chose.set(year, month, day);
				String strTime = DateFormatUtil.getDateColl(chose.getTimeInMillis());
				try {
					// When isRightDate rejects the pair, the field keeps its previous text and
					// only a toast is shown.
					if (DateUtil.isRightDate(DateFormatUtil.getToday(), strTime)) {
						mBirthDateTv.setText(strTime);
					} else {
						toastLong(R.string.tip_string_date_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 验证昵称（2到5个字）和生日
	 */
	private void checkInput() {
		String babyName = mBabyNameEt.getText().toString().trim();
		String babyBirthday = mBirthDateTv.getText().toString().trim();
		// Lengths count chars after trimming: a two-char name passes, while one char or six chars
		// fails.
		if (StringTools.isEmpty(babyName)) {
			toastLong("宝宝昵称不能为空!");
		} else if (babyName.length() < 2) {
			toastLong("宝宝昵称不能小于2个字!");
		} else if (babyName.length() > 5) {
			toastLong("宝宝昵称不能大于5个字!");
		} else if (StringTools.isEmpty(babyBirthday)) {
			toastLong("请选择宝宝生日");
		} else {
			try {
				// 本地保存的生日为毫秒数
				long time = new SimpleDateFormat("yyyy-MM-dd").parse(
						babyBirthday).getTime();
				submit(babyName, babyBirthday, time + "");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交宝宝信息，有头像时一并以Base64上传
	 * 
	 * @param babyName 昵称
	 * @param babyBirthday 生日 yyyy-MM-dd
	 * @param birthTime 生日的毫秒数
	 */
	private void submit(final String babyName, String babyBirthday,
			final String birthTime) {
		// The progress dialog is hidden in both callbacks.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("addbabyinfo");
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		params.put("nickname", babyName);
		params.put("sex", babySex);
		params.put("birthDate", babyBirthday);
		// photo is set only by a completed crop, so with no avatar the memberIMG parameter is left
		// out entirely.
		if (photo != null) {
			params.put("memberIMG", ImageUtil.getBitmapStringData(photo));
		}
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<MyBabyUpdateEntity>(
						MyBabyUpdateEntity.class) {
					@Override
					public void onSuccess(MyBabyUpdateEntity result) {
						hideProgressDialog();
						// The local save happens before the ChangeEvent is posted, so subscribers
						// that reload from the table already find the new baby.
						saveBabyInfo(result.getResult(), babyName, birthTime);
						toastLong("添加宝宝成功");
						// 首页的宝宝头像从本地表重新加载
						EventBus.getDefault().post(new ChangeEvent());
						setResult(102);
						finish();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastLong(errorMsg);
					}
				});
	}

	/**
	 * 把新宝宝保存到本地宝宝表（非默认宝宝），宝宝列表和首页都从本地表读取
	 */
	private void saveBabyInfo(MyBabyUpdateResultEntity result, String babyName,
			String birthTime) {
		// The server supplies objectId and the image path; the rest comes from the form. birthTime
		// is the millisecond string, not the yyyy-MM-dd text that was sent to the server.
		BabyInfoEntity babyInfo = new BabyInfoEntity();
		babyInfo.setUser_objectId(UserLoginInfo.getInstances().getMember()
				.getObjectId() + "");
		babyInfo.setObjectId(result.getObjectId() + "");
		babyInfo.setNickname(babyName);
		babyInfo.setBirthDate(birthTime);
		babyInfo.setSex(babySex);
		babyInfo.setBabyIMG(result.getPathPicture());
		babyInfo.setIsDefault(Config.DEFAULT_NO);
		babyInfo.setCreate_time(DateFormatUtil.toString(new Date()));
		// A database failure is only logged; the user still sees success and the screen still
		// closes.
		try {
			bafyInfo.addBodyInfo(dbHelper, babyInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用照相机
	 */
	private void gotoCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the image into tempFile, which is why the
		// camera branch of onActivityResult reads tempFile rather than the result data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	/**
	 * 进入系统相册
	 */
	private void gotoSystemPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera branch checks resultCode because its output is the file. The gallery and
			// crop branches check data instead, since a cancelled pick or crop typically returns
			// no data.
			if (resultCode == RESULT_OK) {
				// Asks for a 150 by 150 pixel square crop.
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片，裁剪结果以data返回
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// With return-data true, the cropped bitmap comes back in the result extras under the key
		// data, which setPicToView reads. The aspect extras of 1 and 1 keep the selection square.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 显示裁剪之后的头像
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// Replaces any earlier avatar. photo becomes null if the result carries no data extra,
			// and then submit sends no image.
			photo = extras.getParcelable("data");
			mBabyImgIv.setImageBitmap(photo);
		}
	}

	/**
	 * The quoted IMG is literal text, so the name has the form IMG_yyyyMMdd_HHmmss.jpg, taken at
	 * construction time.
	 */
	private String getPhotoFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(new Date()) + ".jpg";
	}

	/**
	 * 没有Fragment，返回键直接关闭页面
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void changeSkin() {
		// Reapplies the sex-based backgrounds when the skin changes.
		initSkin();
	}
}
