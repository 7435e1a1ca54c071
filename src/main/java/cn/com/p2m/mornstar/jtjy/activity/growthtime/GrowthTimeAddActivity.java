/*
 * Lets the user write a growth record with a title, body text and an optional photo, then posts it
 * to the addgrowTime endpoint. A photo comes from the camera, written to tempFile, or from the
 * gallery, then goes through the system crop activity. The cropped 150 by 150 bitmap is held in
 * photo and shown in place of the add-image area. The send button validates the fields, then
 * submit runs on a worker thread and reports back through myHandler, which toasts the server
 * message, finishes on success and hides the progress dialog. mImageFilePath is saved with the
 * instance state so a camera result survives recreation.
 */
package cn.com.p2m.mornstar.jtjy.activity.growthtime;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.BabyImgResultEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.listener.MyTextWatcher;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.Base64;
import cn.com.p2m.mornstar.jtjy.utils.ScreenUtils;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 教研宝思--添加成长记录页面
 * 
 * 
 */
public class GrowthTimeAddActivity extends BaseActivity implements
		BackHandledInterface, View.OnClickListener {
	
	private LinearLayout mAddImageLy;
	private LinearLayout mShowImageLy;
	private EditText mTitleEdt;
	private TextView mCntentCountTv;
	private EditText mContentEdt;
	private ImageView addImageOneIV;
	private Button mDeleteImg;
	/**
	 * Request codes matched in onActivityResult: camera capture, gallery pick and crop.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	/* 用来标识请求照相功能的activity */
	/* 用来标识请求gallery的activity */
	/* 用来标识请求裁剪图片后的activity */
	private static final String IMAGE_PATH = "image_path";
	/**
	 * The name is fixed when the activity object is created, from the 'IMG'_yyyyMMdd_HHmmss
	 * pattern plus .jpg; a recreated activity gets a new name, which is why the camera path is
	 * also kept in mImageFilePath.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());
	/**
	 * Path of a camera photo awaiting crop; set on a camera RESULT_OK, cleared when the crop
	 * result arrives, and saved under IMAGE_PATH.
	 */
	private String mImageFilePath;
	/**
	 * Cropped bitmap from the crop result; null when no photo has been chosen or after deleteImg.
	 */
	private Bitmap photo;
	private BaseFragment mBackHandedFragment;
	private SelectPicPopupWindow menuWindow;
	private int secWidth;

	private String mBabyId;
	private RelativeLayout head_title_rlayout;
	/**
	 * Endpoint for the form post, resolved once when the class loads.
	 */
	private static final String HOST = AppURL.getBusinessPath("addgrowTime");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated after a photo was taken, the saved path is restored and cropping reopens
		// at 150 px. initGui is called here only on a fresh start.
		if (savedInstanceState != null) {
			mImageFilePath = savedInstanceState.getString(IMAGE_PATH);
			if (mImageFilePath != null) {
				File mFile = new File(mImageFilePath);
				startPhotoZoom(Uri.fromFile(mFile), 150);
			}
		} else {
			initGui();
		}
	}

	@Override
	protected int getContentLayout() {
		return R.layout.growtimeadd_fragment_layout;
	}

	@Override
	protected void initGui() {
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleRightIv.setImageDrawable(getResources().getDrawable(
				R.drawable.head_back_icon_send));
		titleTopTitleTv.setText("成长时光");
		mAddImageLy = (LinearLayout) findViewById(R.id.addgrow_frament_addimg);
		mShowImageLy = (LinearLayout) findViewById(R.id.addgrow_showimg_layout);
		mTitleEdt = (EditText) findViewById(R.id.addgorw_fragment_title_et);
		mContentEdt = (EditText) findViewById(R.id.addgorw_fragment_content_et);
		mCntentCountTv = (TextView) findViewById(R.id.addgrow_fragment_count_tv);
		addImageOneIV = (ImageView) findViewById(R.id.addgrow_advice_addImage_one_iv);
		mDeleteImg = (Button) findViewById(R.id.addgrow_delete_pic);
		initSkin();
	}

	private void initSkin() {
		// Nothing is applied when activity is null; runOnUiThread lets changeSkin call this from
		// any thread. A BADYSEX value that is neither boy nor girl leaves the layout's defaults.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mAddImageLy.setBackgroundColor(getResources().getColor(
								R.color.jtjy_main_blue_color));
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mAddImageLy.setBackgroundColor(getResources().getColor(
								R.color.jtjy_main_pink_color));
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
		mAddImageLy.setOnClickListener(this);
		mDeleteImg.setOnClickListener(this);
		mTitleEdt.setOnClickListener(this);
		mContentEdt.addTextChangedListener(new MyTextWatcher(mContentEdt,
				mCntentCountTv, 800));
	}

	@Override
	protected void initData() {
		// 获取屏幕宽度
		secWidth = ScreenUtils.getScreenWidth(activity);
		// 获取当前屏幕的宽度
		Logs.i("TAG", "当前屏幕的宽度:" + secWidth);
		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(activity, this);
		// babyID from the launching Intent is sent as babyInfoId; it is null if the extra is
		// absent.
		mBabyId = getIntent().getStringExtra("babyID");
	}

	@Override
	public void onBackPressed() {
		// The stored fragment may consume back; otherwise the fragment back stack pops if it has
		// entries, or the activity finishes.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	private void uploadAvatar(final Bitmap upbitmap) {
		// The dialog is shown on the UI thread and hidden by myHandler after submit posts its
		// result; submit runs on a new thread because it does blocking network I/O.
		showProgressDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				submit(upbitmap);
			}
		}).start();
	}

	/**
	 * Created on the UI thread along with the activity, so handleMessage runs there. what 200
	 * means success: toast the message and finish; any other code only toasts. The progress dialog
	 * is hidden in every case.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				toastShort(String.valueOf(msg.obj));
				finish();
				break;
			default:
				toastShort(String.valueOf(msg.obj));
				break;
			}
			hideProgressDialog();
		}
	};

	/**
	 * 图片上传
	 * 
	 */

	public void submit(Bitmap upbitmap) {
		// Without a photo, file keeps its initial value and picturePath is not sent.
		String file = "";
		if (upbitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The bitmap is JPEG-compressed at quality 60, then Base64-encoded into the form
			// field.
			upbitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			byte[] b = stream.toByteArray();
			// 将图片流以字符串形式存储下来
			file = new String(Base64.encode(b));
		}

		HttpClient client = new DefaultHttpClient();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// userId comes from the logged-in member's object id, so a member must be present when
		// sending.
		formparams.add(new BasicNameValuePair("userId", UserLoginInfo
				.getInstances().getMember().getObjectId() + ""));
		formparams.add(new BasicNameValuePair("babyInfoId", mBabyId));
		formparams
				.add(new BasicNameValuePair("title", mTitleEdt.getText().toString()));
		formparams.add(new BasicNameValuePair("content", mContentEdt.getText()
				.toString()));
		if (StringTools.isNotEmpty(file)) {
			formparams.add(new BasicNameValuePair("picturePath", file));
		}
		HttpPost post = new HttpPost(HOST);
		try {
			// Form fields are URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
					"UTF-8");
			post.addHeader("Accept",
					"text/javascript, text/html, application/xml, text/xml");
			post.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			post.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			post.addHeader("Connection", "Keep-Alive");
			post.addHeader("Cache-Control", "no-cache");
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// sending
			Message message = new Message();
			// Only an HTTP 200 body is parsed. Server status code 1 is mapped to what 200 so
			// myHandler finishes; other codes pass through unchanged with the server message. Any
			// other HTTP status is reported as -1 with the once-per-day text.
			if (200 == response.getStatusLine().getStatusCode()) {
				String resultStr = createJSONString(response.getEntity()
						.getContent());
				Gson gson = new Gson();
				BabyImgResultEntity result = gson.fromJson(resultStr,
						BabyImgResultEntity.class);
				if (result.getStatus().getCode() == 1) {

					message.what = 200;
					message.obj = result.getStatus().getMessage();
				} else {
					message.what = result.getStatus().getCode();
					message.obj = result.getStatus().getMessage();
				}
				myHandler.sendMessage(message);
			} else {
				message.obj = "每天只能添加一次喔！";
				message.what = -1;
				myHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception, what is -1 and obj carries a failure text.
			Message message = new Message();
			message.what = -1;
			message.obj = "上传失败，请稍后重试";
			myHandler.sendMessage(message);
		} finally {
			// The connection manager is shut down on every path.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 将服务器返回的内容转成字符串
	 * 
	 * @param is
	 * @return
	 */
	public static final String createJSONString(InputStream is) {
		// Reads the whole stream in 20 KB chunks and decodes it with the platform default charset.
		// An IOException becomes an IllegalArgumentException, which submit's catch reports as the
		// upload-failed message.
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[20 * 1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.close();
			is.close();
			byte[] data = bout.toByteArray();
			String jsonString = new String(data);
			return jsonString;
		} catch (IOException e) {
			throw new IllegalArgumentException();
		}
	}

	private void showMenuPop() {
		// The popup is anchored at the bottom centre of the addgrow_main_layout view.
		menuWindow.showAtLocation(activity.findViewById(R.id.addgrow_main_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void hiddeMenuPop() {
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first dismisses the popup, so choosing camera or gallery in it also closes
		// it. The popup was built with this activity as its listener, which is how btn_take_photo
		// and btn_pick_photo arrive here.
		hiddeMenuPop();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 拍照
			gotoCamera();
			break;
		case R.id.btn_pick_photo:
			// 从系统相册选择
			gotoSystemPhoto();
			break;
		case R.id.addgorw_fragment_title_et:
			mTitleEdt.setCursorVisible(true);
			break;
		case R.id.addgrow_frament_addimg:
			showMenuPop();
			break;
		case R.id.addgrow_delete_pic:
			deleteImg();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.rightBtn:

			checkInput();
			break;

		default:
			break;
		}
	}

	private void checkInput() {
		// Title is checked before content, so only the first missing field is reported; the photo
		// is optional and may be null.
		String title = mTitleEdt.getText().toString().trim();
		String content = mContentEdt.getText().toString().trim();
		if (StringTools.isEmpty(title)) {
			toastShort("请输入宝宝成长标题");
		} else if (StringTools.isEmpty(content)) {
			toastShort("请输入宝宝成长内容");
		} else {
			uploadAvatar(photo);
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	private void deleteImg() {
		// Expects photo to be set, as it is whenever setPicToView has swapped in the preview that
		// holds the delete button.
		photo.recycle();
		photo = null;
		mAddImageLy.setVisibility(View.VISIBLE);
		mShowImageLy.setVisibility(View.GONE);
	}

	/**
	 * 从系统相册获取照片
	 */
	private void gotoSystemPhoto() {
		// ACTION_PICK over the external images URI; the chosen image's Uri comes back in data for
		// the crop step.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 打开系统相机
	 */
	private void gotoCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to tempFile, so onActivityResult crops from that file
		// rather than from data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only a RESULT_OK camera result opens the crop on tempFile, and its path is kept
		// for onSaveInstanceState.
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 150);
				mImageFilePath = tempFile.toString();
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// The gallery case checks only that data is present, not resultCode, before
				// cropping the returned Uri.
				startPhotoZoom(uri, 150);
			}
			break;
		case PHOTO_REQUEST_CUT:
			// Cleared before data is checked, so a cancelled crop also forgets the pending camera
			// path.
			mImageFilePath = null;
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Uses the crop action with a 1:1 aspect and a size by size output; return-data true makes
		// the cropper put the bitmap in the result extras under data, which setPicToView reads.
		// Every caller passes 150.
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
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// When extras are present, photo is overwritten by the data parcel even if that is null;
		// the views swap to the preview only for a non-null bitmap.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			photo = bundle.getParcelable("data");
			if (photo != null) {
				mAddImageLy.setVisibility(View.GONE);
				mShowImageLy.setVisibility(View.VISIBLE);
				addImageOneIV.setImageBitmap(photo);

			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera path, or null when there is none, for onCreate to reopen the
		// crop.
		outState.putString(IMAGE_PATH, mImageFilePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void changeSkin() {
		// Reapplies the header and add-image colours for the current Config.BADYSEX.
		initSkin();
	}

	@Override
	public void onDestroy() {
		/* 强制回收 */
		System.gc();
		super.onDestroy();
	}
}
