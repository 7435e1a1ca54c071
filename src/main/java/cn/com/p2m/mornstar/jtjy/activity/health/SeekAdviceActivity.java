/*
 * Collects a consultation request made of a category picked from a server-loaded dropdown, a text
 * of at least 10 characters and up to four cropped photos, then posts it as a URL-encoded form on
 * a worker thread. Photos flow from the picker popup to the camera or gallery, then through the
 * system crop screen into showPhoto. showPhoto places each one in the first free slot keyed "one"
 * to "four" in mapDoubleImageList, which deleteImage empties and submitDate reads. submitDate
 * reports its outcome through myHandler, which shows a toast on the UI thread and closes the
 * screen on success.
 */
package cn.com.p2m.mornstar.jtjy.activity.health;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.p2m.mornstar.jtjy.entity.seek.AddSeekResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekEntity;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekKindEntity;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekListEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.listener.MyTextWatcher;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.Base64;
import cn.com.p2m.mornstar.jtjy.utils.ImageUtil;
import cn.com.p2m.mornstar.jtjy.utils.ScreenUtils;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.DoubleImageView;
import cn.com.p2m.mornstar.jtjy.view.SeekSpinnerPop;
import cn.com.p2m.mornstar.jtjy.view.SelectPicPopupWindow;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 在线咨询
 * 
 */
public class SeekAdviceActivity extends BaseActivity implements
		BackHandledInterface, View.OnClickListener {

	/**
	 * Request codes that route onActivityResult; both the camera and gallery results lead to a
	 * crop request, whose result comes back under PHOTO_REQUEST_CUT.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private final static int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private final static int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * Submit endpoint, resolved once when the class is loaded.
	 */
	private final static String HOST = AppURL.getBusinessPath("addTriage");

	private Button mSubmitBtn;

	private LinearLayout adviceKindBtn;

	private EditText mContentEdt;
	private TextView mCntentCountTv;
	private TextView mQuestionKindTv;
	private DoubleImageView addImageOneIV;
	private DoubleImageView addImageTwoIV;
	private DoubleImageView addImageThreeIV;
	private DoubleImageView addImageFourIV;
	private ImageButton addImageButton;
	/**
	 * Maps a slot key ("one" to "four") to the full-size bitmap and the slot view showing it; a
	 * missing key means the slot is free.
	 */
	private HashMap<String, SeekEntity> mapDoubleImageList = null;
	private SeekSpinnerPop spkind;

	private SelectPicPopupWindow menuWindow; // 拍照
	private RelativeLayout head_title_rlayout;
	private DBOpenHelper dbHelper = null;
	private BaseFragment mBackHandedFragment;
	/**
	 * Category value of the selected dropdown item; 0 means none chosen, and checkInput refuses to
	 * submit in that case.
	 */
	private int mTypeIndex;
	/**
	 * Stays null when no default baby is stored or the lookup throws.
	 */
	private String babyObjectId;
	private BabyInfoDAO<BabyInfoEntity> babyDao = null;
	private Bitmap photo;

	private int secWidth;
	/**
	 * The file name is fixed when the activity instance is created, so every camera shot taken in
	 * one instance is written to the same file before cropping.
	 */
	private File tempFile = new File(Environment
			.getExternalStorageDirectory(), getPhotoFileName());

	/**
	 * Tracks whether the category dropdown is treated as open; showPop flips it, and an item click
	 * resets it to false.
	 */
	private boolean isShow = false;

	@Override
	protected int getContentLayout() {
		return R.layout.seek_advice_layout;
	}

	@Override
	protected void initGui() {
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("咨 询");

		adviceKindBtn = (LinearLayout) findViewById(R.id.seek_advice_kind_button);
		mContentEdt = (EditText) findViewById(R.id.seek_advice_content_edt);
		mCntentCountTv = (TextView) findViewById(R.id.seek_advice_content_count_tv);
		mQuestionKindTv = (TextView) findViewById(R.id.seek_advice_layout_questionKind_tv);
		mSubmitBtn = (Button) findViewById(R.id.seek_advice_submit_btn);

		addImageOneIV = (DoubleImageView) findViewById(R.id.seek_advice_addImage_one_iv);
		addImageTwoIV = (DoubleImageView) findViewById(R.id.seek_advice_addImage_two_iv);
		addImageThreeIV = (DoubleImageView) findViewById(R.id.seek_advice_addImage_three_iv);
		addImageFourIV = (DoubleImageView) findViewById(R.id.seek_advice_addImage_four_iv);
		addImageButton = (ImageButton) findViewById(R.id.seek_advice_addImage_add_ib);

		head_title_rlayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		// Each slot listener carries its view id and key so that a delete tap can be routed back
		// to deleteImage with the right key.
		addImageOneIV
				.setDoubleImageViewClickListener(new DoubleClickListener(
						this, R.id.seek_advice_addImage_one_iv, "one"));
		addImageTwoIV
				.setDoubleImageViewClickListener(new DoubleClickListener(
						this, R.id.seek_advice_addImage_two_iv, "two"));
		addImageThreeIV
				.setDoubleImageViewClickListener(new DoubleClickListener(
						this, R.id.seek_advice_addImage_three_iv, "three"));
		addImageFourIV
				.setDoubleImageViewClickListener(new DoubleClickListener(
						this, R.id.seek_advice_addImage_four_iv, "four"));
		initSkin();
	}

	/**
	 * Header and submit-button backgrounds follow Config.BADYSEX; any value other than boy or girl
	 * keeps the layout defaults. The work is posted with runOnUiThread and is skipped while
	 * activity is null.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_1);
						mSubmitBtn
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
								.setBackgroundResource(R.drawable.jtjy_head_title_2);
						mSubmitBtn
								.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});

		}
	}

	@Override
	protected void initAction() {
		titleLeftBtn.setOnClickListener(this);
		adviceKindBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		mContentEdt.setOnClickListener(this);
		mContentEdt.addTextChangedListener(new MyTextWatcher(mContentEdt,
				mCntentCountTv, 140));
	}

	@Override
	protected void initData() {
		// The map must exist before any photo arrives, because showPhoto and submitDate use it
		// without a null check.
		mapDoubleImageList = new HashMap<String, SeekEntity>();
		secWidth = ScreenUtils.getScreenWidth(activity);
		Logs.i("TAG", "当前屏幕的宽度:" + secWidth);
		menuWindow = new SelectPicPopupWindow(activity, this);
		dbHelper = DBOpenHelper.getInstance(activity);
		babyDao = new BabyInfoImpl();
		setBabyId();
		// The category list loads asynchronously; until it succeeds spkind is null, so tapping the
		// category button only flips isShow.
		loadKindsList();
	}

	/**
	 * Any exception from the lookup is printed and swallowed, leaving babyObjectId unchanged.
	 */
	private void setBabyId() {
		try {
			BabyInfoEntity baby = babyDao.getDefaultBady(dbHelper);
			if (baby != null) {
				babyObjectId = String.valueOf(baby.getObjectId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The HTTP call runs off the UI thread; the progress dialog shown here is hidden in myHandler
	 * once a result message arrives.
	 */
	private void uploadAvatar() {
		showProgressDialog();
		new Thread(new Runnable() {
			public void run() {
				submitDate();
			}
		}).start();
	}

	/**
	 * Compresses each stored bitmap to JPEG at quality 60, Base64-encodes it and prefixes a comma.
	 * For two photos A and B the builder holds ",A,B", and cutting the first character gives
	 * "A,B". The order follows HashMap iteration, not slot order. picturePath is only added when
	 * at least one photo exists.
	 */
	private void submitDate() {
		HttpClient client = new DefaultHttpClient();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		StringBuilder mPicbuilder = new StringBuilder();
		Set<String> keys = mapDoubleImageList.keySet();
		if (keys != null && keys.size() > 0) {
			for (String key : keys) {
				SeekEntity entity = mapDoubleImageList.get(key);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				entity.getIamgeUrl().compress(
						Bitmap.CompressFormat.JPEG, 60, stream);
				byte[] b = stream.toByteArray();
				String file = new String(Base64.encode(b));
				mPicbuilder.append(",");
				mPicbuilder.append(file);
			}

		}
		
		String mPicDates = mPicbuilder.toString();
		if (mPicDates != null && mPicDates.length() > 0) {
			mPicDates = mPicDates.substring(1, mPicDates.length());
			formparams.add(new BasicNameValuePair("questionSort",mTypeIndex+""));
			formparams.add(new BasicNameValuePair("questionContent",mContentEdt.getText().toString()));
			formparams.add(new BasicNameValuePair("babyInfoId",babyObjectId));
			formparams.add(new BasicNameValuePair("userId",UserLoginInfo.getInstances().getMember().getObjectId()+""));
			formparams.add(new BasicNameValuePair("picturePath",mPicDates));
		} else {
			formparams.add(new BasicNameValuePair("questionSort",mTypeIndex+""));
			formparams.add(new BasicNameValuePair("questionContent",mContentEdt.getText().toString()));
			formparams.add(new BasicNameValuePair("babyInfoId",babyObjectId));
			formparams.add(new BasicNameValuePair("userId",UserLoginInfo.getInstances().getMember().getObjectId()+""));
		}
		
		HttpPost post = new HttpPost(HOST);
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");  
            post.addHeader("Accept","text/javascript, text/html, application/xml, text/xml"); 
            post.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");  
            post.addHeader("Accept-Encoding", "gzip,deflate,sdch");  
            post.addHeader("Connection", "Keep-Alive");  
            post.addHeader("Cache-Control", "no-cache");  
            post.addHeader("Content-Type","application/x-www-form-urlencoded");  
            post.setEntity(entity);  
			
			// Message codes: 200 when HTTP 200 and the body's status code is 1; otherwise the
			// server's code plus its message. -1 with no text for a non-200 reply or any
			// exception, including a parse failure, so the handler falls back to its default text.
			HttpResponse response = client.execute(post);
			Message message = new Message();
			if (200 == response.getStatusLine()
					.getStatusCode()) {
				String resultStr = createJSONString(response.getEntity()
						.getContent());
				Gson gson = new Gson();
				AddSeekResultEntity result = gson.fromJson(resultStr,
						AddSeekResultEntity.class);
				if (result.getStatus().getCode() == 1) {
					message.what = 200;
					message.obj = result.getStatus().getMessage();
				} else {
					message.what = result.getStatus().getCode();
					message.obj = result.getStatus().getMessage();
				}
				myHandler.sendMessage(message);
			} else {
				message.what = -1;
				myHandler.sendMessage(message);
			}
			// The connection manager is shut down on both the normal and the exception path.
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			client.getConnectionManager().shutdown();
			Message message = new Message();
			message.what = -1;
			myHandler.sendMessage(message);
		}

	}

	/**
	 * Reads the stream to the end in 20 KB chunks and decodes the bytes with the platform default
	 * charset. An IOException is rethrown as IllegalArgumentException, which submitDate's catch
	 * turns into a -1 message.
	 */
	public static final String createJSONString(InputStream is) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[20 * 1024];
			while (true) {
				int len = is.read(buffer);
				if (len == -1) {
					break;
				}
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

	

	// 选择咨询类型
	private void showPop(View v) {
		// Toggles the dropdown: the first tap opens it, the next one hides it.
		if (!isShow) {
			isShow = true;
			showOrHidePop(v);
		} else {
			isShow = false;
			hiddlePop();
		}

	}

	/**
	 * Switches the label arrow to the up icon and drops the list below the tapped view; nothing
	 * happens before the list has loaded.
	 */
	private void showOrHidePop(View v) {
		if (spkind != null) {
			mQuestionKindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_nomal_up, 0);
			spkind.showAsDropDown(v);
		}
	}

	// 隐藏咨询类型列表
	private void hiddlePop() {
		if (spkind != null) {
			mQuestionKindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_nomal_down, 0);
			spkind.dismiss();
		}
	}

	// 显示选择图片对话框
	private void showMenuPop() {
		// The picture-source popup is anchored to the bottom centre of the main layout; its two
		// buttons report back to onClick because this activity was passed as its listener.
		menuWindow.showAtLocation(activity
				.findViewById(R.id.seek_advice_main_llayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 关闭选择图片对话框
	private void hiddeMenuPop() {
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// A current fragment that handles back first; otherwise the fragment back stack is popped,
		// or the activity closes when the stack is empty.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is ignored; the fragment currently shown is used instead.
		this.mBackHandedFragment = getCurrentShowFragment();
	}

	private void gotoSystemPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	private void gotoCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	/**
	 * Builds a name of the literal IMG, an underscore, the date as year, month and day, another
	 * underscore, the time as hours, minutes and seconds, and ".jpg".
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Camera results are checked by resultCode, gallery and crop results only by non-null data;
	 * both image sources are cropped to 150 by 150 before display.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			}
			break;
		case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
			// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case PHOTO_REQUEST_CUT:// 返回的结果
			if (data != null)
				setPicToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The crop request set return-data, so the cropped bitmap comes back in the "data" extra
	 * rather than as a file.
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			photo = bundle.getParcelable("data");
			if (photo != null) {
				showPhoto(photo);
			}
		}

	}

	/**
	 * Asks the system crop activity for a 1:1 region scaled to size by size, so 150 yields a
	 * 150x150 bitmap returned inline.
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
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
	 * Shows a 60x60 thumbnail but stores the full bitmap for upload. Slots are filled in the order
	 * one, two, three, four, taking the first free key, so deleting "two" and adding again refills
	 * "two". The add button is hidden only when "four" is filled. With all four slots full, or
	 * when compression returns null, the photo is dropped.
	 */
	private void showPhoto(Bitmap imagePath) {

		Bitmap suolueimage = ImageUtil.compressImage(imagePath, "60", "60");
		if (suolueimage != null) {
			if (!mapDoubleImageList.containsKey("one")) {
				addImageOneIV.setVisibility(View.VISIBLE);
				addImageOneIV.setIamgeViewVisible(true);
				addImageOneIV.setDeleButtonVisible(true);
				addImageOneIV.setImageViewBackground(new BitmapDrawable(
						suolueimage));
				mapDoubleImageList
						.put("one", new SeekEntity(imagePath, addImageOneIV));
			} else if (!mapDoubleImageList.containsKey("two")) {
				addImageTwoIV.setVisibility(View.VISIBLE);
				addImageTwoIV.setIamgeViewVisible(true);
				addImageTwoIV.setDeleButtonVisible(true);
				addImageTwoIV.setImageViewBackground(new BitmapDrawable(
						suolueimage));
				mapDoubleImageList
						.put("two", new SeekEntity(imagePath, addImageTwoIV));
			} else if (!mapDoubleImageList.containsKey("three")) {
				addImageThreeIV.setVisibility(View.VISIBLE);
				addImageThreeIV.setIamgeViewVisible(true);
				addImageThreeIV.setDeleButtonVisible(true);
				addImageThreeIV.setImageViewBackground(new BitmapDrawable(
						suolueimage));
				mapDoubleImageList.put("three", new SeekEntity(imagePath,
						addImageThreeIV));
			} else if (!mapDoubleImageList.containsKey("four")) {
				addImageFourIV.setVisibility(View.VISIBLE);
				addImageFourIV.setIamgeViewVisible(true);
				addImageFourIV.setDeleButtonVisible(true);
				addImageFourIV.setImageViewBackground(new BitmapDrawable(
						suolueimage));
				mapDoubleImageList
						.put("four", new SeekEntity(imagePath, addImageFourIV));
				addImageButton.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Every click first closes the picture-source popup, including clicks on its own camera
		// and gallery buttons.
		hiddeMenuPop();
		switch (v.getId()) {

		case R.id.btn_take_photo:// 拍照
			gotoCamera();
			break;
		case R.id.btn_pick_photo:// 从相册中去获取
			gotoSystemPhoto();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.seek_advice_kind_button:
			showPop(v);
			break;
		case R.id.seek_advice_content_edt:
			mContentEdt.setCursorVisible(true);
			break;
		case R.id.seek_advice_addImage_add_ib:
			showMenuPop();
			break;
		case R.id.seek_advice_submit_btn:
			checkInput();
			break;
		}
	}

	// 删除图片
	private void deleteImage(String index) {
		if (mapDoubleImageList.containsKey(index)) {
			SeekEntity seekEntity = mapDoubleImageList.remove(index);
			DoubleImageView drawable = seekEntity.getDrawable();
			if (drawable != null) {
				drawable.setVisibility(View.GONE);
				drawable.setIamgeViewVisible(false);
				drawable.setDeleButtonVisible(false);
				drawable.setImageViewBackground(null);
				addImageButton.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Posts with no parameters; the dropdown is built only when the status code is 1 and the
	 * dictionary list is non-empty. Failures are ignored, leaving no dropdown.
	 */
	private void loadKindsList() {
		String dataUrl = AppURL.getBusinessPath("channelKind");
		Logs.i("TAG", "获取咨询分类列表数据接口：" + dataUrl);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, null,
				new APPResponseHandler<SeekKindEntity>(SeekKindEntity.class) {

					@Override
					public void onSuccess(SeekKindEntity result) {
						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								if (result.getResult() != null) {
									if (result.getResult()
											.getDictionaryList() != null) {
										if (result.getResult()
												.getDictionaryList().size() > 0) {
											initSeekKindsList(result.getResult()
													.getDictionaryList());
										}
									}
								}

							}
						}

					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {

					}
				});
	}

	/**
	 * The popup is 75% of the screen width, for example 810 px on a 1080 px screen.
	 */
	private void initSeekKindsList(List<SeekListEntity> list) {
		spkind = new SeekSpinnerPop(activity, (int) (secWidth * 0.75),
				list);

		spkind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A selection sets the label text and mTypeIndex from the item, then closes the
				// list and resets isShow so the next tap opens it again.
				SeekListEntity kinds = (SeekListEntity) spkind.getListView()
						.getItemAtPosition(arg2);
				mQuestionKindTv.setText(kinds.getName());
				mTypeIndex = kinds.getValue();
				isShow = false;
				hiddlePop();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapDoubleImageList = null;
	}

	/**
	 * Binds a slot view to its key. addImage only logs, and deleteImage maps the view id back to
	 * the matching slot key.
	 */
	private class DoubleClickListener implements DoubleImageView.DoubleImageViewClickListener {
		private SeekAdviceActivity seek;
		private int id;
		private String index;

		public DoubleClickListener(SeekAdviceActivity seek, int id,
				String index) {
			this.id = id;
			this.index = index;
			this.seek = seek;
		}

		@Override
		public void addImage() {
			Logs.i("TAG", "index=" + index + ",id=" + id);
		}

		@Override
		public void deleteImage() {
			Logs.i("TAG", "index=" + index + ",id=" + id);
			int resId = id;
			switch (resId) {
			case R.id.seek_advice_addImage_one_iv:
				seek.deleteImage("one");
				break;
			case R.id.seek_advice_addImage_two_iv:
				seek.deleteImage("two");
				break;
			case R.id.seek_advice_addImage_three_iv:
				seek.deleteImage("three");
				break;
			case R.id.seek_advice_addImage_four_iv:
				seek.deleteImage("four");
				break;
			}
		}
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper.
	 * Code 200 shows the success toast and closes the screen; any other code shows msg.obj or a
	 * default failure text. The progress dialog is hidden in both cases.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				showToast("你的内容已经提交，24小时会有医生为您提出分诊建议！", R.drawable.icon_toast_yes);
				activity.finish();
				break;
			default:
				showToast(msg.obj != null ? String.valueOf(msg.obj) : "提交失败，请稍后重试！", R.drawable.icon_toast_no);
				break;
			}
			hideProgressDialog();
		}
	};

	/**
	 * Checks run in order: category, non-empty text, then a trimmed length of at least 10. Valid
	 * input from a logged-out user opens the login screen instead of submitting.
	 */
	private void checkInput() {
		String content = mContentEdt.getText().toString().trim();

		if (mTypeIndex == 0) {
			toastShort("请选择问题类型！");
		} else if (StringTools.isEmpty(content)) {
			toastShort("请输入咨询内容！");
		} else if (content.length() < 10) {
			toastShort("咨询内容不得少于10个字数！");
		} else {
			if (UserLoginInfo.getLoginfo().isLogin()) {
				uploadAvatar();
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
		}

	}

	@Override
	public void changeSkin() {
		initSkin();
	}

}
