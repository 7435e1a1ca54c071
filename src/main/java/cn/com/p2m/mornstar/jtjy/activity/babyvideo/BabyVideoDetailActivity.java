/*
 * Shows the detail screen for one video: it posts the video id from the starting intent to the
 * server, fills the title, author, intro, counters and related-video grid, and passes the video
 * path into a bundled HTML player page. Network callbacks and page scripts reach the screen only
 * through the shared handler, which runs UI updates on the main thread. The isPageLoaded and
 * pendingJs fields let the detail result and the page load finish in either order. Tapping a grid
 * item replaces objectId and repeats the whole load. Successful praise and collect requests bump
 * the shown counters locally.
 */
package cn.com.p2m.mornstar.jtjy.activity.babyvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babyvideo.BabyViewDetailAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail.BabyVideoDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail.BabyVideoDetailResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail.BabyVideoDetailVideoEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail.BabyVideoDetailVideoListEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.thirdapi.ShareUtil;
import cn.com.p2m.mornstar.jtjy.utils.NativePlugin;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.NoScrollGridView;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 视频详情界面
 */
public class BabyVideoDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Hosts the local player page; scripts reach it only through sendJs and the handler, never
	 * directly from callbacks.
	 */
	private WebView webView;
	private RelativeLayout mHeadTitleLayout;
	private TextView speaker_tv, textTitle_tv,
			baby_detail_video_dianzan_tv, baby_detail_video_shoucan_tv,
			contentOne_tv, contentTwo_tv, more_tv;
	private NoScrollGridView gridview;
	private BabyViewDetailAdapter adapter;
	/**
	 * Id of the video being shown. initData sets it from the intent, a grid tap replaces it, and
	 * the praise and collect requests send it.
	 */
	private long objectId;
	/**
	 * Arrow drawable on more_tv, rebuilt whenever the skin or the expand state changes.
	 */
	private Drawable text_image;
	/** 默认是收回条目状态 */
	private boolean isCheck = false;
	private NativePlugin plugin = null;
	/** 详情对象实体类 */
	private BabyVideoDetailVideoEntity mResult;
	/**
	 * Set by onConfigurationChanged and read by onKeyDown, so that a back press in landscape only
	 * brings the title bar back.
	 */
	private boolean isLandscape;
	/** 播放页是否已加载完成 */
	private boolean isPageLoaded = false;
	/** 播放页加载完成前待执行的脚本 */
	private String pendingJs;

	@Override
	protected int getContentLayout() {
		return R.layout.babyvideodetails_fragment_layout;
	}

	@Override
	protected void initGui() {
		// These lookups must come before initSkin, which uses mHeadTitleLayout and more_tv.
		mHeadTitleLayout = (RelativeLayout) findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.topTitle);
		titleRightIv = (ImageView) findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("视频详情");
		titleRightIv.setImageDrawable(getResources().getDrawable(
				R.drawable.fenxiang));
		speaker_tv = (TextView) findViewById(R.id.babyVideoDetails_speaker_tv);
		textTitle_tv = (TextView) findViewById(R.id.babyVideoDetails_textTitle_tv);
		baby_detail_video_dianzan_tv = (TextView) findViewById(R.id.baby_detail_video_dianzan_tv);
		baby_detail_video_shoucan_tv = (TextView) findViewById(R.id.baby_detail_video_shoucan_tv);
		gridview = (NoScrollGridView) findViewById(R.id.babyVideoDetails_gridview);
		contentOne_tv = (TextView) findViewById(R.id.babyVideoDetails_contentOne_tv);
		contentTwo_tv = (TextView) findViewById(R.id.babyVideoDetails_contentTwo_tv);
		more_tv = (TextView) findViewById(R.id.babyVideoDetails_more_tv);
		gridview.setFocusable(false);
		webView = (WebView) findViewById(R.id.webView_video_view);
		// Called last because it needs the views found above.
		initSkin();
	}

	/**
	 * Picks the header background and the more_tv arrow, label and colour from Config.BADYSEX.
	 * Only the boy and girl values are handled; any other value leaves the views as they are.
	 * Nothing happens when activity is null. runOnUiThread lets changeSkin call it from any
	 * thread.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						mHeadTitleLayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						text_image = getResources()
								.getDrawable(
										R.drawable.video_boy_detail_zhankai);
						// setCompoundDrawables draws with the bounds already on the drawable, so
						// they are set to its natural size first.
						text_image.setBounds(0, 0,
								text_image.getMinimumWidth(),
								text_image.getMinimumHeight());
						more_tv.setCompoundDrawables(null, null, text_image,
								null);
						// Always shows the collapsed-state label, whatever isCheck currently
						// holds.
						more_tv.setText(getResources().getString(
								R.string.babyvideodetails_videoViewMore));
						more_tv.setTextColor(getResources().getColor(
								R.color.jtjy_main_blue_color));
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						mHeadTitleLayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						text_image = getResources().getDrawable(
								R.drawable.shipin_zhankai);
						text_image.setBounds(0, 0,
								text_image.getMinimumWidth(),
								text_image.getMinimumHeight());
						more_tv.setCompoundDrawables(null, null, text_image,
								null);
						more_tv.setText(getResources().getString(
								R.string.babyvideodetails_videoViewMore));
						more_tv.setTextColor(getResources().getColor(
								R.color.jtjy_main_pink_color));
					}

				}
			});
		}
	}

	@Override
	protected void initAction() {
		// Each click lands in onClick, which switches on the view id. Grid items go to
		// VideoOnclick instead.
		titleLeftBtn.setOnClickListener(this);
		more_tv.setOnClickListener(this);
		baby_detail_video_dianzan_tv.setOnClickListener(this);
		baby_detail_video_shoucan_tv.setOnClickListener(this);
		gridview.setOnItemClickListener(new VideoOnclick());
		titleRightIv.setOnClickListener(this);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initData() {
		// A missing extra gives 0, and that value is still sent to the server.
		objectId = getIntent().getLongExtra("objectId", 0);
		// The request is asynchronous. Its result can come back before or after the player page
		// finishes loading.
		loadData(objectId);// 请求加载数据

		plugin = new NativePlugin(activity, webView);

		// The page comes from the app's assets. Its modifyPath script function receives the video
		// path once both the page and the detail request are done.
		webView.loadUrl("file:///android_asset/video-js/videoTest.html");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				super.onConsoleMessage(message, lineNumber, sourceID);
			}
		});
		// Exposes this activity to page scripts under the name "android". Only the method marked
		// @JavascriptInterface, FullScreen, is callable from there.
		webView.addJavascriptInterface(this, "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following any navigation the page starts,
				// so the player page stays loaded.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Marks the page ready and runs the one queued script, if there is one. From then
				// on the handler loads scripts straight away.
				isPageLoaded = true;
				if (pendingJs != null) {
					view.loadUrl(pendingJs);
					pendingJs = null;
				}
			}

		});
		webView.addJavascriptInterface(this, "android");
	}

	/**
	 * The page calls this on a WebView background thread. It posts to the UI thread and re-runs
	 * the rotation handling with the current configuration.
	 */
	@JavascriptInterface 
	public void FullScreen() {		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toastLong("hahhahahha");
				onConfigurationChanged(getResources().getConfiguration());
			}
		});
	}

	/**
	 * Goes through the handler so that loadUrl and the isPageLoaded check both run on the main
	 * thread.
	 */
	public void sendJs(String js) {
		handler.sendMessage(handler.obtainMessage(2, js));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Message codes: 1 carries a detail result, 2 carries a javascript: URL, and
	 * Config.TYPE_PRAISE and TYPE_COLLECT mean a successful request. Java rejects duplicate case
	 * labels, so those two constants differ from 1, from 2 and from each other.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateUI((BabyVideoDetailResultEntity) msg.obj);
				break;
			case 2:
				// Before the page has loaded, the script waits in pendingJs. That field holds only
				// one script, so a later one replaces an earlier one.
				if (isPageLoaded) {
					webView.loadUrl((String) msg.obj);
				} else {
					pendingJs = (String) msg.obj;
				}
				break;
			case Config.TYPE_PRAISE:
				upateUIAppreciate();
				break;
			case Config.TYPE_COLLECT:
				upateUICollect();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 加载视频详情方法
	 * 
	 */
	private void loadData(long objectId) {
		// The progress dialog stays up until either callback hides it.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("childRearingInfo");
		Logs.i("TAG", "视频详情接口URL=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("objectId", objectId);
		System.err.println(">>>>>>>>>" + params);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<BabyVideoDetailEntity>(
						BabyVideoDetailEntity.class) {

					@Override
					public void onSuccess(final BabyVideoDetailEntity result) {
						// Stored for share(), which does nothing until this has been set.
						mResult = result.getResult().getVideo();
						Message msg = new Message();
						msg.obj = result.getResult();
						msg.what = 1;
						handler.sendMessage(msg);
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastShort(errorMsg);

					}
				});
	}

	/**
	 * Each text view is overwritten only when its field is non-empty. After a grid reload, an
	 * empty field keeps the previous video's text.
	 */
	private void updateUI(BabyVideoDetailResultEntity entity) {
		// 视频内容
		BabyVideoDetailVideoEntity detailEntity = entity.getVideo();
		if (detailEntity != null) {
			if (StringTools.isNotEmpty(detailEntity.getVideoTitle())) {
				titleTopTitleTv.setText(detailEntity.getVideoTitle());
			}
			if (StringTools.isNotEmpty(detailEntity.getVideoAuthor())) {
				speaker_tv.setText(detailEntity.getVideoAuthor());
			}
			if (StringTools.isNotEmpty(detailEntity.getVideoTitle())) {
				textTitle_tv.setText(detailEntity.getVideoTitle());
			}
			if (StringTools.isNotEmpty(detailEntity.getVideoIntro())) {
				contentOne_tv.setText(detailEntity.getVideoIntro());
				contentTwo_tv.setText(detailEntity.getVideoIntro());
				String context = contentOne_tv.getText().toString().trim();
				// The more_tv toggle appears only when the trimmed intro is longer than 30
				// characters: 31 characters show it, 30 hide it. An empty intro leaves its
				// visibility untouched.
				if (context.length() > 30) {
					more_tv.setVisibility(View.VISIBLE);
				} else {
					more_tv.setVisibility(View.GONE);
				}
			}
			if (StringTools.isNotEmpty(detailEntity.getVideoPath())) {
				// Both values are escaped because they are placed inside single-quoted JavaScript
				// string literals in a javascript: URL.
				sendJs("javascript:modifyPath('"+escapeJsString(detailEntity.getVideoPath())+"','"+escapeJsString(detailEntity.getPicture_path())+"')");
			}
			// Counts are written as plain digits; the update methods later parse this text back
			// into a number.
			baby_detail_video_dianzan_tv.setText(detailEntity.getDianzhancount()
					+ "");
			baby_detail_video_shoucan_tv.setText(detailEntity
					.getShouchangcount() + "");
			Drawable image = null;
			// The icon changes only when the flag is non-empty and not "0". Otherwise the current
			// drawable stays.
			if (StringTools.isNotEmpty(detailEntity.getDianzan())
					&& !"0".equals(detailEntity.getDianzan())) {
				if (Config.BADYSEX == Config.BADYSEX_BOY) {
					image = getResources().getDrawable(R.drawable.dianzan_three);
					image.setBounds(0, 0, image.getMinimumWidth(),
							image.getMinimumHeight());
					baby_detail_video_dianzan_tv.setCompoundDrawables(image,
							null, null, null);
				} else {
					image = getResources().getDrawable(R.drawable.dianzan_two);
					image.setBounds(0, 0, image.getMinimumWidth(),
							image.getMinimumHeight());
					baby_detail_video_dianzan_tv.setCompoundDrawables(image,
							null, null, null);
				}
			}
			if (StringTools.isNotEmpty(detailEntity.getShouchang())
					&& !"0".equals(detailEntity.getShouchang())) {
				image = null;
				if (Config.BADYSEX == Config.BADYSEX_BOY) {
					image = getResources().getDrawable(R.drawable.collect_down_1);
				} else {
					image = getResources().getDrawable(R.drawable.collect_up);
				}
				image.setBounds(0, 0, image.getMinimumWidth(),
						image.getMinimumHeight());
				baby_detail_video_shoucan_tv.setCompoundDrawables(image, null,
						null, null);
			}

		}

		// 适配数据
		if (entity.getVideoList() != null && entity.getVideoList().size() > 0) {
			// The adapter is replaced only for a non-empty list. An empty or null list leaves the
			// previous grid in place.
			gridviewitem(entity.getVideoList());
		}
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<'
					|| c == '>' || c == '%' || c == '&' || c == '\u2028'
					|| c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u").append("0000".substring(hex.length()))
						.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private void gridviewitem(List<BabyVideoDetailVideoListEntity> list) {
		// A new adapter is built on each call, so the list shown is always the latest one passed
		// in.
		adapter = new BabyViewDetailAdapter(activity, list);
		gridview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.babyVideoDetails_more_tv:
			textMore();
			break;
		case R.id.baby_detail_video_dianzan_tv:
			dianzanOrCollect(Config.TYPE_PRAISE);
			break;
		case R.id.baby_detail_video_shoucan_tv:
			dianzanOrCollect(Config.TYPE_COLLECT);
			break;
		case R.id.rightBtn:
			share();
			break;
		default:
			break;
		}

	}

	private void share() {
		// 详情尚未加载完成时无法分享
		if (mResult == null) {
			return;
		}
		ShareUtil.initShare(activity);
		// Uses the entity from the latest successful loadData, so after a grid tap it shares the
		// new video once that load has succeeded.
		ShareUtil.Share("【视频】"+mResult.getVideoTitle(), mResult.getVideoDuration(), R.drawable.ic_launcher);
		
	}

	/**
	 * 点赞OR收藏
	 */
	private void dianzanOrCollect(final int type) {
		// A user who is not logged in is sent to LoginActivity. The tap is not repeated after
		// login.
		if (!UserLoginInfo.getInstances().isLogin()) {
			startActivity(new Intent(activity, LoginActivity.class));
		} else {
			collectOrAppectite(type);
		}
	}

	/**
	 * 请求接口
	 */
	private void collectOrAppectite(final int type) {
		// Sends the user id and the fixed type 4. The praise or collect type decides both the path
		// and the key under which objectId goes.
		showProgressDialog();
		String dataUrl = "";
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		params.put("type", 4);
		if (type == Config.TYPE_PRAISE) {
			dataUrl = AppURL.getBusinessPath("addPraise");
			params.put("praiseObjectId", objectId);
		} else if (type == Config.TYPE_COLLECT) {
			dataUrl = AppURL.getBusinessPath("addCollect");
			params.put("collectObjId", objectId);
		}
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params,
				new APPResponseHandler<TipEntity>(TipEntity.class) {

					@Override
					public void onSuccess(final TipEntity result) {
						// Only status code 1 updates the counter. The server's message is shown
						// whatever the code.
						if (result.getStatus().getCode() == 1) {
							Message msg = new Message();
							if (type == Config.TYPE_PRAISE) {
								msg.what = Config.TYPE_PRAISE;
							} else if (type == Config.TYPE_COLLECT) {
								msg.what = Config.TYPE_COLLECT;
							}
							handler.sendMessage(msg);
						}
						toastShort(result.getStatus().getMessage());
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastShort(errorMsg);
					}
				});
	}

	/**
	 * 点赞
	 */
	private void upateUIAppreciate() {
		Drawable image = null;
		// The count is read back from the view's text and raised by one, for example "12" becomes
		// "13", instead of being fetched again. Text that is not a number makes Integer.valueOf
		// throw NumberFormatException.
		int count = Integer.valueOf(baby_detail_video_dianzan_tv.getText()
				.toString().trim());
		baby_detail_video_dianzan_tv.setText((count + 1) + "");
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			image = getResources().getDrawable(R.drawable.dianzan_three);
		} else {
			image = getResources().getDrawable(R.drawable.dianzan_two);
		}
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		baby_detail_video_dianzan_tv.setCompoundDrawables(image, null, null,
				null);
	}

	/**
	 * 收藏
	 */
	private void upateUICollect() {
		Drawable image = null;
		// Same read-and-increment as the praise counter, applied to the collect count.
		int count = Integer.valueOf(baby_detail_video_shoucan_tv.getText()
				.toString().trim());
		baby_detail_video_shoucan_tv.setText((count + 1) + "");
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			image = getResources().getDrawable(R.drawable.collect_down_1);
		} else {
			image = getResources().getDrawable(R.drawable.collect_up);
		}
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		baby_detail_video_shoucan_tv.setCompoundDrawables(image, null, null,
				null);
	}

	/**
	 * 内容更多
	 */
	private void textMore() {
		// Any skin value other than boy or girl makes the tap do nothing.
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			showBoy();
		} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			showGirl();
		}

	}

	// 显示男孩
	private void showBoy() {
		// The ternary flips isCheck, so taps alternate between the two branches. The first tap
		// hides contentOne_tv, shows contentTwo_tv and switches to the collapse label and arrow.
		if (!isCheck) {
			isCheck = isCheck ? false : true;
			contentOne_tv.setVisibility(View.GONE);
			contentTwo_tv.setVisibility(View.VISIBLE);
			text_image = getResources().getDrawable(
					R.drawable.video_boy_detail_shouqi);
			text_image.setBounds(0, 0, text_image.getMinimumWidth(),
					text_image.getMinimumHeight());
			more_tv.setCompoundDrawables(null, null, text_image, null);
			more_tv.setText(getResources().getString(
					R.string.babyvideodetails_videoPackup));
			more_tv.setTextColor(getResources().getColor(
					R.color.jtjy_main_blue_color));
		} else {
			// Second tap: contentOne_tv is shown again and the expand label and arrow come back.
			isCheck = isCheck ? false : true;
			contentOne_tv.setVisibility(View.VISIBLE);
			contentTwo_tv.setVisibility(View.GONE);
			text_image = getResources().getDrawable(
					R.drawable.video_boy_detail_zhankai);
			text_image.setBounds(0, 0, text_image.getMinimumWidth(),
					text_image.getMinimumHeight());
			more_tv.setCompoundDrawables(null, null, text_image, null);
			more_tv.setText(getResources().getString(
					R.string.babyvideodetails_videoViewMore));
			more_tv.setTextColor(getResources().getColor(
					R.color.jtjy_main_blue_color));
		}
	}

	// 显示女孩
	private void showGirl() {
		// Same alternation as showBoy, with the pink colour and the girl arrow drawables.
		if (!isCheck) {
			isCheck = isCheck ? false : true;
			contentOne_tv.setVisibility(View.GONE);
			contentTwo_tv.setVisibility(View.VISIBLE);
			text_image = getResources().getDrawable(R.drawable.shipin_shouqi);
			text_image.setBounds(0, 0, text_image.getMinimumWidth(),
					text_image.getMinimumHeight());
			more_tv.setCompoundDrawables(null, null, text_image, null);
			more_tv.setText(getResources().getString(
					R.string.babyvideodetails_videoPackup));
			more_tv.setTextColor(getResources().getColor(
					R.color.jtjy_main_pink_color));
		} else {
			isCheck = isCheck ? false : true;
			contentOne_tv.setVisibility(View.VISIBLE);
			contentTwo_tv.setVisibility(View.GONE);
			text_image = getResources().getDrawable(R.drawable.shipin_zhankai);
			text_image.setBounds(0, 0, text_image.getMinimumWidth(),
					text_image.getMinimumHeight());
			more_tv.setCompoundDrawables(null, null, text_image, null);
			more_tv.setText(getResources().getString(
					R.string.babyvideodetails_videoViewMore));
			more_tv.setTextColor(getResources().getColor(
					R.color.jtjy_main_pink_color));
		}
	}

	/**
	 * 视频列表点击事件
	 */
	public class VideoOnclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the entity from the grid's adapter at the tapped position.
			BabyVideoDetailVideoListEntity entity = (BabyVideoDetailVideoListEntity) gridview
					.getItemAtPosition(position);
			// Reloads the detail screen for the tapped item through the same request as the first
			// load; praise and collect then go to that item too.
			objectId = entity.getObjectId();
			loadData(objectId);// 列表变化重新请求数据
		}

	}

	/**
	 * 监听按键
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on auto-repeats. In landscape it shows the title
		// bar and clears the flag instead of finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isLandscape) {
				mHeadTitleLayout.setVisibility(View.VISIBLE);
				isLandscape = false;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 监听窗口方向改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Uses the display's real rotation rather than newConfig. Rotations 90 and 270 count as
		// landscape; 180 hides the header but is not treated as landscape.
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			isLandscape = false;
			setVideoViewSize();
			mHeadTitleLayout.setVisibility(View.VISIBLE);
			break;
		case Surface.ROTATION_90:
			isLandscape = true;
			setVideoViewSize();
			mHeadTitleLayout.setVisibility(View.GONE);
			break;
		case Surface.ROTATION_180:
			isLandscape = false;
			setVideoViewSize();
			mHeadTitleLayout.setVisibility(View.GONE);
			break;
		case Surface.ROTATION_270:
			isLandscape = true;
			mHeadTitleLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void setVideoViewSize() {
	}

	@Override
	public void changeSkin() {
		// Re-applies only what initSkin sets: the header background and the more_tv label, arrow
		// and colour.
		initSkin();
	}

}
