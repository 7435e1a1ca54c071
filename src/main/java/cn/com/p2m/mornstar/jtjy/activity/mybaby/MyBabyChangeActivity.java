/*
 * Edits a baby's nickname and avatar in one of two modes. When the "babyId" extra is empty or the
 * text "null", the default baby is read from the local database and only the nickname is saved
 * locally; tapping the avatar then asks for login (request 104) and, after login, switches to
 * server mode for the default baby. In server mode, details are fetched and delivered through
 * handler, and submit validates the nickname and posts a form on a worker thread, reporting back
 * through myHandler. The avatar goes from camera or gallery through a 150×150 crop into photo and
 * isHavePic.
 */
package cn.com.p2m.mornstar.jtjy.activity.mybaby;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.mybaby.MyBabyUpdateEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyDataEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyDataResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.Base64;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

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
import org.apache.http.protocol.HTTP;

/**
 * 修改宝宝信息
 * 
 * @ClassName: MyBabyChangeActivity
 */
@SuppressLint("SimpleDateFormat")
public class MyBabyChangeActivity extends BaseActivity implements
		BackHandledInterface, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they must stay
	 * distinct from each other and from the literal 104 used for the login round trip.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Resolved once when the class loads; upload posts its form to this address.
	 */
	private static final String HOST = AppURL.getBusinessPath("changeBaby");

	private EditText mBabynameEt;
	private TextView mSubmitBabyInfo, birthDate, babySex;// 提交按钮
	private RoundImageView mybabychange_babyImage;// 图片控件
	private RelativeLayout mybabychange_changeImage_layout;// 更换头像
	private RelativeLayout head_title_rlayout;// 头布局

	private BaseFragment mBackHandedFragment;
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框

	/**
	 * Cropped avatar bitmap, set only by setPicToView and read by upload only while isHavePic is
	 * true.
	 */
	private Bitmap photo;
	private String babyId;
	/**
	 * Created with the activity object, so the timestamp in its name is fixed then; the camera
	 * writes the full-size picture here and the same file is handed to the crop step.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	/**
	 * Becomes true once a crop result arrives and decides whether upload adds the memberIMG field.
	 */
	private boolean isHavePic = false;

	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;

	/**
	 * True in local-only mode: set in initData when no usable babyId arrived, cleared when login
	 * succeeds through request 104. It decides both the avatar click and the submit path.
	 */
	private boolean isUPdateLoc = false;

	/**
	 * Created on the thread that builds the activity, so messages land on the UI thread: what 1
	 * carries a server MyBabyDataResultEntity, what 102 a local BabyInfoEntity, and any other code
	 * is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateUI((MyBabyDataResultEntity) msg.obj);
				break;
			case 102:
				updateLocalUI((BabyInfoEntity) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getContentLayout() {
		return R.layout.mybabychange_fragment_layout;
	}

	@Override
	protected void initGui() {
		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		mSubmitBabyInfo = (TextView) findViewById(R.id.mybabychange_text_sure);
		titleTopTitleTv.setText("我的宝宝");

		// 出生年月
		birthDate = (TextView) findViewById(R.id.mybabychange_birthDate_tv);
		// 宝宝性别
		babySex = (TextView) findViewById(R.id.mybabychange_babySex);

		mBabynameEt = (EditText) findViewById(R.id.mybabychange_babyName);

		mybabychange_babyImage = (RoundImageView) findViewById(R.id.mybabychange_babyImage);

		mybabychange_changeImage_layout = (RelativeLayout) findViewById(R.id.mybabychange_changeImage_layout);// 更换宝贝头像

		initSkin();
	}

	/**
	 * Picks header and submit-button drawables from Config.BADYSEX; a value that is neither boy
	 * nor girl leaves the layout's own backgrounds. Nothing happens when activity is null, and
	 * runOnUiThread runs the change at once when already on the UI thread.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mSubmitBabyInfo
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mSubmitBabyInfo
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		// The name field gets a listener only so that tapping it makes the cursor visible. The
		// popup's photo buttons reach onClick because menuWindow is given this activity in
		// initData.
		titleLeftBtn.setOnClickListener(this);

		mBabynameEt.setOnClickListener(this);
		mSubmitBabyInfo.setOnClickListener(this);
		mybabychange_changeImage_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The helper and DAO must exist before the branch below reads the database.
		dbHelper = DBOpenHelper.getInstance(this);
		bafyInfo = new BabyInfoImpl();
		menuWindow = new SelectPicPopupWindow(activity, this);
		babyId = getIntent().getStringExtra("babyId");
		Logs.i("TAG", "babyId=" + babyId);
		// The literal text "null" counts as a missing id, which selects local mode.
		if (StringTools.isEmpty(babyId) || "null".equals(babyId)) {
			try {
				BabyInfoEntity entity = bafyInfo.getDefaultBady(dbHelper);
				if (entity != null) {
					loadLocalBabyInfo(entity);
				}
				// Reached even when no default baby exists, so local mode is on with empty fields;
				// if the DAO throws, the flag stays false.
				isUPdateLoc = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			loadDate(babyId);
		}
	}

	/**
	 * 加载本地宝宝信息
	 * 
	 * @Title: loadLocalBabyInfo
	 */
	private void loadLocalBabyInfo(BabyInfoEntity entity) {
		// Sent through handler, so the fields are filled on a later pass of the UI loop, not
		// inside initData.
		Message msg = new Message();
		msg.obj = entity;
		msg.what = 102;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// Each click first closes the popup if it is open, so picking camera or gallery dismisses
		// the menu before the new screen starts.
		hiddeMenuPop();
		switch (v.getId()) {
		case R.id.btn_take_photo:// 相机拍摄
			gotoCamera();
			break;
		case R.id.btn_pick_photo:// 系统相册
			gotoSystemPhoto();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mybabychange_changeImage_layout: // 选择图片
			hiddlekeyboard(activity);
			// In local mode the avatar cannot be changed until login; the outcome comes back as
			// request 104.
			if (isUPdateLoc) {
				startActivityForResult(new Intent(activity,
						LoginActivity.class), 104);
			} else {
				showMenuPop();
			}
			break;
		case R.id.mybabychange_babyName:
			mBabynameEt.setCursorVisible(true);
			break;
		case R.id.mybabychange_text_sure:
			hiddlekeyboard(activity);
			// Local mode saves only the nickname, with just an empty check; server mode runs the
			// 2–5 character check and the upload.
			if (isUPdateLoc) {
				updateLocBabyInfo();
			} else {
				isChenkOK();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新本地宝宝昵称
	 * 
	 * @Title: updateLocBabyInfo
	 */
	private void updateLocBabyInfo() {
		String nickName = mBabynameEt.getText().toString().trim();
		if (StringTools.isEmpty(nickName)) {
			toastLong("昵称为空，请输入昵称再修改");
		} else {
			try {
				// A null entity throws at setNickname; the catch below turns that into the failure
				// toast.
				BabyInfoEntity entity = bafyInfo.getBadyIfoById(dbHelper);
				entity.setNickname(nickName);
				boolean isUpdate = bafyInfo.updateBabyInfoById(dbHelper, entity);
				if (isUpdate) {
					toastLong("修改宝宝信息成功");
					// Result code 105 and a ChangeEvent are sent before finish so the caller and
					// any subscribers can refresh.
					setResult(105);// 成功
					EventBus.getDefault().post(new ChangeEvent());
					finish();
				} else {
					toastLong("修改宝宝信息失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				toastLong("修改宝宝信息失败");
			}
		}

	}

	/**
	 * 获取宝宝信息
	 * 
	 * @Title: loadDate
	 * @param babyId 宝宝ID
	 */
	private void loadDate(String babyId) {
		// The dialog is hidden in both callbacks; a null result or a status code other than 1 only
		// hides it and leaves the fields empty.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("searchMyBabyInfo");
		Logs.i("TAG", "登录URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("babyId", babyId);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<MyBabyDataEntity>(
						MyBabyDataEntity.class) {
					@Override
					public void onSuccess(MyBabyDataEntity result) {
						hideProgressDialog();
						// 用户信息加载成功
						if (result != null
								&& result.getStatus().getCode() == 1) {
							Message msg = new Message();
							msg.obj = result.getResult();
							msg.what = 1;
							handler.sendMessage(msg);
							hideProgressDialog();
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
					}
				});
	}

	/**
	 * 填充数据
	 * 
	 * @Title: updateUI
	 * @param detailEntity 宝宝信息
	 */
	private void updateUI(MyBabyDataResultEntity detailEntity) {
		// Each field is written only when its value is present. Sex is compared as text: "1" shows
		// 男, anything else, for example 2, shows 女.
		if (detailEntity != null) {
			if (StringTools.isNotEmpty(detailEntity.getNickname())) {
				mBabynameEt.setText(detailEntity.getNickname());
			}
			if (StringTools.isNotEmpty(detailEntity.getBirthDate() + "")) {
				String time = DateFormatUtil.getDateColl(detailEntity
						.getBirthDate());
				birthDate.setText(time);
			}
			if (StringTools.isNotEmpty(detailEntity.getSex() + "")) {
				if ((detailEntity.getSex() + "").equals("1")) {
					babySex.setText("男");
				} else {
					babySex.setText("女");
				}
			}
			if (StringTools.isNotEmpty(detailEntity.getPicturePath())) {
				// The same drawable is passed for both fallback arguments of the image load.
				ImageHelper.getSingleton(activity).load(1,
						detailEntity.getPicturePath(), mybabychange_babyImage,
						R.drawable.main_five_no_login,
						R.drawable.main_five_no_login);
			}

		}
	}

	/**
	 * 显示本地宝宝信息
	 * 
	 * @Title: updateLocalUI
	 * @param entity 本地宝宝信息
	 */
	private void updateLocalUI(BabyInfoEntity entity) {
		if (entity != null) {
			if (StringTools.isNotEmpty(entity.getNickname())) {
				mBabynameEt.setText(entity.getNickname());
			}
			// The stored birth date is parsed as a long for DateFormatUtil; a non-numeric value
			// makes Long.valueOf throw and the raw string is shown instead.
			if (StringTools.isNotEmpty(entity.getBirthDate())) {
				String time = "";
				try {
					time = DateFormatUtil.getDateColl(Long.valueOf(entity
							.getBirthDate()));
				} catch (Exception e) {
					time = entity.getBirthDate();
				}
				birthDate.setText(time);
			}
			if (StringTools.isNotEmpty(entity.getSex() + "")) {
				if ((entity.getSex() + "").equals("1")) {
					babySex.setText("男");
				} else {
					babySex.setText("女");
				}
			}
			if (StringTools.isNotEmpty(entity.getBabyIMG())) {
				ImageHelper.getSingleton(activity).load(1,
						entity.getBabyIMG(), mybabychange_babyImage,
						R.drawable.main_five_no_login,
						R.drawable.main_five_no_login);
			}

		}
	}

	/**
	 * 显示选择头像节目
	 * @Title:  showMenuPop
	 */
	private void showMenuPop() {
		// Anchored to the root changeBaby_layout at bottom center with no offset.
		menuWindow
				.showAtLocation(
						activity.findViewById(R.id.changeBaby_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	/**
	 * 隐藏菜单
	 * @Title:  hiddeMenuPop
	 */
	private void hiddeMenuPop() {
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	/**
	 * 调用照相机
	 */
	private void gotoCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes into tempFile, so the picture is read from that
		// file, not from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	/**
	 * 进入系统相册
	 */
	private void gotoSystemPhoto() {
		// ACTION_PICK over external images returns the chosen image's URI in the result intent's
		// data.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果返回数据
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 拍照
			// Only RESULT_OK is checked here because the picture lives in tempFile; the gallery
			// case instead needs a non-null intent to get the URI.
			if (resultCode == RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;
		case PHOTO_REQUEST_GALLERY:// 系统相册获取
			if (data != null)
				startPhotoZoom(data.getData(), 150);
			break;
		case PHOTO_REQUEST_CUT:// 结果 裁剪
			if (data != null) {
				setPicToView(data);
			}
			break;
		case 104:// 登陆完成
			// If the user came back without logging in, local mode stays on.
			if (!UserLoginInfo.getInstances().isLogin())
				break;
			isUPdateLoc = false;
			try {
				// A missing default baby throws here; the catch leaves local mode off and babyId
				// unchanged.
				babyId = bafyInfo.getDefaultBady(dbHelper).getObjectId();
				loadDate(babyId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Every result code is also passed on to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks the crop activity for a square 1:1 crop scaled to size×size, 150×150 for both
		// callers. Because return-data is true, the bitmap comes back in the "data" extra that
		// setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是剪切图片的宽高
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
		Bundle extras = picdata.getExtras();
		// Without extras the previous photo and isHavePic stay as they were.
		if (extras != null) {
			photo = extras.getParcelable("data");
			// 将图片显示到ImageView中
			mybabychange_babyImage.setImageBitmap(photo);
			isHavePic = true;
		}
	}

	/**
	 * 验证昵称
	 * 
	 * @Title: isChenkOK
	 */
	private void isChenkOK() {
		// Length is counted on the trimmed text in Java chars: "ab" passes, "a" fails the minimum,
		// and six characters fail the maximum of 5.
		String userName = mBabynameEt.getText().toString().trim();
		if (StringTools.isEmpty(userName)) {
			toastLong("用户名不能为空!");
		} else if (userName.length() < 2) {
			toastLong("用户昵称不能小于2个字!");
		} else if (userName.length() > 5) {
			toastLong("用户昵称不能大于5个字!");
		} else {
			uploadAvatar();
		}
	}

	private void uploadAvatar() {
		this.showProgressDialog();
		// upload blocks on the network, so it runs on its own thread; myHandler hides the dialog
		// whatever the outcome.
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload();
			}
		}).start();

	}

	public void upload() {
		// A new client per call, shut down in finally. Every path sends myHandler exactly one
		// message: 200 for success, the server's code for a rejection, or -1 with "修改失败" for a
		// non-200 reply or any exception.
		HttpClient client = new DefaultHttpClient();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		ByteArrayOutputStream bao = null;
		// babyId and nickname are always sent; with a cropped picture, a Base64 JPEG at quality 60
		// is added as memberIMG.
		if (isHavePic) {
			bao = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 60, bao);
			byte[] b = bao.toByteArray();
			String file = new String(Base64.encode(b));
			formparams.add(new BasicNameValuePair("babyId", babyId));
			formparams.add(new BasicNameValuePair("nickname", mBabynameEt
					.getText().toString()));
			formparams.add(new BasicNameValuePair("memberIMG", file));
		} else {
			formparams.add(new BasicNameValuePair("babyId", babyId));
			formparams.add(new BasicNameValuePair("nickname", mBabynameEt
					.getText().toString()));
		}
		HttpPost post = new HttpPost(HOST);
		try {
			// The form is URL-encoded as UTF-8, matching the declared Content-Type.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
					HTTP.UTF_8);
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

			Message message;
			if (200 == response.getStatusLine().getStatusCode()) {
				String resultStr = createJSONString(response.getEntity()
						.getContent());
				Gson gson = new Gson();
				MyBabyUpdateEntity result = gson.fromJson(resultStr,
						MyBabyUpdateEntity.class);
				// Only status code 1 counts as success; the local database is then updated on this
				// worker thread before the UI is told.
				if (result.getStatus().getCode() == 1) {
					message = new Message();
					message.what = 200;
					message.obj = result.getStatus().getMessage();
					// 更新宝宝信息
					updateBabyInfo(result);
				} else {
					message = new Message();
					// The server's own code becomes the message code, so myHandler shows its
					// message through the default branch.
					message.what = result.getStatus().getCode();
					message.obj = result.getStatus().getMessage();
				}
				myHandler.sendMessage(message);
			} else {
				message = new Message();
				message.what = -1;
				message.obj = "修改失败";
				myHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = -1;
			message.obj = "修改失败";
			myHandler.sendMessage(message);
		} finally {
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * 更新本地宝宝信息
	 * 
	 * @Title: updateBabyInfo
	 * @param result 修改结果
	 */
	private void updateBabyInfo(MyBabyUpdateEntity result) {
		// Writes only when the returned objectId, as text, equals babyId. Only picture path and
		// nickname go into a fresh entity, keyed by babyId. DAO errors are printed but do not
		// change the success already reported.
		if (result != null && result.getResult() != null) {
			if (babyId.equals(result.getResult().getObjectId() + "")) {
				BabyInfoEntity updateResult = new BabyInfoEntity();
				updateResult.setBabyIMG(result.getResult().getPathPicture());
				updateResult.setNickname(result.getResult().getNickname());
				try {
					bafyInfo.updateBabyInfoById(dbHelper, updateResult, babyId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取输入流全部内容并转为字符串
	 * 
	 * @Title: createJSONString
	 * @param is
	 * @return String
	 */
	public static final String createJSONString(InputStream is) {
		// Reads 20 KB chunks until read returns -1, closes both streams, and decodes with the
		// platform default charset. An IOException becomes an IllegalArgumentException with no
		// message, which upload's catch reports as a failure.
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[20 * 1024];
			int len = -1;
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

	/**
	 * Quoting IMG keeps it literal, giving names shaped like IMG_yyyyMMdd_HHmmss.jpg with
	 * one-second resolution.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onBackPressed() {
		// A registered fragment may consume the press first; otherwise the fragment back stack is
		// popped, or the activity finishes when it is empty.
		if (mBackHandedFragment == null
				|| !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	/**
	 * Runs on the UI thread. Code 200 shows the server message, sets result 200, posts a
	 * ChangeEvent and finishes; any other code only shows its message. The progress dialog is
	 * hidden in every case.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				toastLong(String.valueOf(msg.obj));
				setResult(200);
				EventBus.getDefault().post(new ChangeEvent());
				activity.finish();
				break;
			default:
				toastLong(String.valueOf(msg.obj));
				break;
			}
			hideProgressDialog();
		}
	};

	@Override
	public void changeSkin() {
		// Reapplies the Config.BADYSEX drawables to the header and submit button.
		initSkin();
	}
}
