/*
 * Runs the splash screen: it records the screen size, downloads the menu categories, then picks
 * the next screen. Menu data must arrive first; a network failure, a status other than 1, or an
 * empty list ends in a dialog that exits the app. With menus stored, a first-run flag leads to the
 * guide, a missing default baby leads to baby entry, and otherwise any saved account is logged in
 * silently before going home. Each route is a delayed message to mHandler, which starts the target
 * activity and finishes this one.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.BabyDataActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginLocEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginresultMemberEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.FileUtil;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlashActivity extends BaseActivity {

	/**
	 * Database singleton fetched in initData and passed to every DAO call below.
	 */
	private DBOpenHelper dbHelper = null;
	/**
	 * The baby and user DAOs are created in initData, so they are null until it runs.
	 */
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;
	private UserDao<UserInfoEntity> userDao = null;
	/**
	 * Message codes for mHandler; handleMessage maps 1000 to gotoWhere(101) (MainActivity), 1001
	 * to 102 (GalleryActivity) and 1002 to 103 (BabyDataActivity).
	 */
	private final static int GO_HOME = 1000;
	private final static int GO_GUIDE = 1001;
	private final static int GO_BABYINFO = 1002;
	// 延迟3秒
	private final static long SPLASH_DELAY_MILLIS = 3000;
	/**
	 * Menu icons assigned by position: the first server category gets home_yyhl, the second
	 * home_bjhl, and so on for at most eight entries.
	 */
	private int[] menuResIds = { R.drawable.home_yyhl, R.drawable.home_bjhl,
			R.drawable.home_tgfy, R.drawable.home_jbhl, R.drawable.home_jthl,
			R.drawable.home_xlxw, R.drawable.home_ymjz, R.drawable.home_zqfy };

	@Override
	protected int getContentLayout() {
		return R.layout.flash_layout;
	}

	@Override
	protected void initGui() {
	}

	@Override
	protected void initAction() {

	}

	@Override
	public void changeSkin() {

	}

	@Override
	protected void initData() {
		// activity must be set before loadKindData runs, because it is passed to
		// HttpTools.getHttpsClient there and in the login request.
		activity = this;
		FileUtil.createCacheFile();
		dbHelper = DBOpenHelper.getInstance(this);
		bafyInfo = new BabyInfoImpl();
		userDao = new UserImpl();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Stores the pixel size of the default display in static Config fields.
		Config.screenWidth = outMetrics.widthPixels;
		Config.screenHeight = outMetrics.heightPixels;
		loadKindData();
	}

	/**
	 * Receives the delayed navigation messages on the thread that created the activity; since they
	 * fire three seconds later, onBackPressed has to clear them.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				gotoWhere(101);
				break;
			case GO_GUIDE:
				// 第一次安装跳到引导页面
				gotoWhere(102);
				break;
			case GO_BABYINFO:
				// 无baby信息，跳转到baby信息界面
				gotoWhere(103);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 载入菜单数据
	 */
	private void loadKindData() {
		// Posts with no parameters; APPResponseHandler parses the reply into MenuEntity.
		String urlPath = AppURL.getBusinessPath("fenleiToApp");
		Logs.i("TAG", "URL=" + urlPath);
		APPRestClient.post(HttpTools.getHttpsClient(activity), urlPath, null,
				new APPResponseHandler<MenuEntity>(MenuEntity.class) {

					@Override
					public void onSuccess(MenuEntity result) {
						// Navigation goes on only when a status exists, its code is 1 and the
						// dictionary list is non-empty; every other outcome, failure included,
						// ends in exitSys.
						if (result.getStatus() != null) {
							if (result.getStatus().getCode() == 1) {
								if (result.getResult() != null
										&& result.getResult()
												.getDictionarieList() != null
										&& result.getResult()
												.getDictionarieList().size() > 0) {
									updateMenu(result.getResult()
											.getDictionarieList());
									// Runs after updateMenu, so the menu list is already held by
									// MyApplication before any next screen opens.
									gotoWhere();
								} else {
									exitSys();
								}
							} else {
								exitSys();
							}
						} else {
							exitSys();
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						exitSys();
					}
				});
	}

	/**
	 * A read error or no saved account goes straight home after the delay, skipping the login.
	 */
	private void getLocalUserInfo() {
		UserInfoEntity entity = null;
		try {
			entity = userDao.getUserInfo(dbHelper);
		} catch (Exception e) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
			return;
		}
		if (entity != null) {
			quietLoginAtBackstage(entity);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		}
	}

	/**
	 * 启动后后台静默登录
	 */
	private void quietLoginAtBackstage(final UserInfoEntity entity) {
		// Logs in with the stored name and password; the home delay starts only once the response
		// arrives, so the splash lasts the request time plus three seconds.
		String urlPath = AppURL.getBusinessPath("login");
		RequestParams params = new RequestParams();
		params.put("memberName", entity.getUserName());
		params.put("memberPwd", entity.getPassword());
		Logs.i("TAG1", "当前登录用户Name=" + entity.getUserName());
		APPRestClient.post(HttpTools.getHttpsClient(activity), urlPath, params,
				new APPResponseHandler<LoginLocEntity>(LoginLocEntity.class) {

					@Override
					public void onSuccess(LoginLocEntity result) {
						// Login state is set only for status code 1; any other code leaves it
						// untouched but still goes home.
						if (result.getStatus() != null) {
							if (result.getStatus().getCode() == 1) {
								// 登录成功标志
								UserLoginInfo.getInstances().setLogin(true);
								// 更新本地用户信息
								if (result.getResult().getMember() != null) {
									UserLoginInfo
											.getInstances()
											.setMember(result.getResult()
													.getMember());
									updataLocalUserInfo(dbHelper, userDao, result.getResult()
											.getMember(), entity.getPassword());
								}
								// 更新本地baby信息
								if (result.getResult().getBabyInfo() != null
										&& result.getResult().getBabyInfo()
												.size() > 0
										&& result.getResult().getMember() != null) {
									// Babies are stored only when the list is non-empty and a
									// member is present, because the member's objectId becomes the
									// owner id of every stored baby.
									UserLoginInfo.getInstances().setBabyInfo(
											result.getResult().getBabyInfo());
									updataLocalBabyList(result.getResult()
											.getBabyInfo(), result.getResult()
											.getMember().getObjectId() + "");
								}
							}
						}
						mHandler.sendEmptyMessageDelayed(GO_HOME,
								SPLASH_DELAY_MILLIS);
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						mHandler.sendEmptyMessageDelayed(GO_HOME,
								SPLASH_DELAY_MILLIS);
					}
				});
	}

	/**
	 * 界面派发
	 */
	private void gotoWhere() {
		// Defaults to true when the flag was never written, so a fresh install sees the guide.
		boolean isFirst = SharedPreferenceUtil.getInfoFromShared("isFirstIn",
				true);
		if (isFirst) {
			// 第一次安装跳到引导页面
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		} else {
			try {
				if (bafyInfo.isHasDefaultBady(dbHelper)) {
					// Config.BADYSEX is set from the default baby before the login starts, so it
					// holds a value even when the login fails.
					Config.BADYSEX = bafyInfo.getDefaultBady(dbHelper).getSex();
					// 更新用户信息
					getLocalUserInfo();
				} else {
					// 无宝宝信息，跳转到宝宝信息界面
					mHandler.sendEmptyMessageDelayed(GO_BABYINFO,
							SPLASH_DELAY_MILLIS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 更新本地缓存menu
	private void updateMenu(List<MenuDictionarieListEntity> menuList) {
		// Example: with 10 categories only the first 8 receive icons and the last two are left
		// untouched; with 5 categories only the first 5 icons are used.
		int size = menuList.size();
		for (int i = 0; i < size && i < menuResIds.length; i++) {
			menuList.get(i).setResImageId(menuResIds[i]);
		}
		// The list, now carrying icon ids, becomes the app-wide menu held by MyApplication.
		MyApplication.setMenuList(menuList);
	}

	/**
	 * Each branch starts its screen and finishes the splash, so Back from there does not return
	 * here; any other code does nothing.
	 */
	private void gotoWhere(int isGoMain) {
		if (isGoMain == 101) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else if (isGoMain == 102) {
			Intent intent = new Intent(this, GalleryActivity.class);
			startActivity(intent);
			finish();
		} else if (isGoMain == 103) {
			Intent intent = new Intent(this, BabyDataActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Drops every pending navigation message first, so no delayed message starts another
		// screen after the user has left.
		mHandler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		finish();
	}

	/**
	 * 退出系统
	 */
	private void exitSys() {
		// Not cancelable, so the button that calls exit() is the only way out of the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("提示：").setMessage("系统菜单异常，退出客户端!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				}).show();
	}

	/**
	 * 更新本地用户信息
	 */
	public static void updataLocalUserInfo(DBOpenHelper dbHelper, UserDao<UserInfoEntity> userDao,
			LoginresultMemberEntity userEntity, String password) {
		// A new row is written only when deleteUser returns true; any exception is logged and
		// swallowed, so callers never see a failure.
		try {
			boolean isUpdate = userDao.deleteUser(dbHelper);
			if (isUpdate) {
				UserInfoEntity entity = new UserInfoEntity();
				entity.setBabyInfoId(userEntity.getBabyInfoId());
				entity.setBirthDate(userEntity.getBirthDate());
				entity.setCreateTime(DateFormatUtil.toString(new Date()));
				entity.setMailbox(userEntity.getMailbox());
				entity.setNickName(userEntity.getNickName());
				// Numeric objectId and registerDate are turned into strings by string
				// concatenation.
				entity.setObjectId(userEntity.getObjectId() + "");
				// The stored password is the one passed in by the caller, not a value from the
				// server member.
				entity.setPassword(password);
				entity.setPlace(userEntity.getPlace());
				entity.setRegisterDate(userEntity.getRegisterDate() + "");
				entity.setSex(userEntity.getSex());
				entity.setStatus(userEntity.getStatus());
				entity.setUserName(userEntity.getUserName());
				userDao.addUserInfo(dbHelper, entity);
			}
		} catch (Exception e) {
			Logs.e("TAG", "更新本地用户数据异常！！！！");
		}
	}

	/**
	 * 更新本地宝宝列表信息
	 */
	private void updataLocalBabyList(List<LoginResultBabyInfoEntity> list,
			String user_id) {
		// Any failure while rewriting the baby table is printed and ignored, so the login flow
		// still goes home.
		try {
			update(dbHelper, bafyInfo, list, user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void update(List<LoginResultBabyInfoEntity> list, String user_id,
			String babyObjectId) throws Exception {
		bafyInfo.deleteAllBaby(dbHelper);
		int size = list.size();
		boolean flag = false;
		List<BabyInfoEntity> babyList = new ArrayList<BabyInfoEntity>();
		for (int i = 0; i < size; i++) {
			LoginResultBabyInfoEntity entity = list.get(i);
			BabyInfoEntity babyEntity = new BabyInfoEntity();
			babyEntity.setBabyIMG(entity.getBabyIMG());
			babyEntity.setBirthDate(entity.getBirthDate() + "");
			babyEntity.setCreate_time(DateFormatUtil.toString(new Date()));
			babyEntity.setHeadPortrait(entity.getHeadPortrait());
			// 设置宝宝默认
			if (babyObjectId.equals(babyEntity.getObjectId())) {
				babyEntity.setIsDefault(Config.DEFAULT_YES);
				flag = true;
			} else {
				babyEntity.setIsDefault(Config.DEFAULT_NO);
			}
			babyEntity.setNickname(entity.getNickname());
			babyEntity.setObjectId(entity.getObjectId() + "");
			babyEntity.setSex(entity.getSex());
			babyEntity.setUser_objectId(user_id);
			babyList.add(babyEntity);
		}
		if (!flag) {
			babyList.get(0).setIsDefault(Config.DEFAULT_YES);
		}
		bafyInfo.addBatchBabyListInfo(dbHelper, babyList);
		Config.BADYSEX = bafyInfo.getDefaultBady(dbHelper).getSex();
	}

	/**
	 * Replaces the whole local baby table: all rows are deleted first, then each server entry is
	 * copied into a new row owned by user_id and inserted as one batch; exceptions propagate to
	 * the caller.
	 */
	public static void update(DBOpenHelper dbHelper, BabyInfoDAO<BabyInfoEntity> bafyInfo,
			List<LoginResultBabyInfoEntity> list, String user_id) throws Exception {
		bafyInfo.deleteAllBaby(dbHelper);
		int size = list.size();
		List<BabyInfoEntity> babyList = new ArrayList<BabyInfoEntity>();
		for (int i = 0; i < size; i++) {
			LoginResultBabyInfoEntity entity = list.get(i);
			BabyInfoEntity babyEntity = new BabyInfoEntity();
			babyEntity.setBabyIMG(entity.getBabyIMG());
			babyEntity.setBirthDate(entity.getBirthDate());
			babyEntity.setCreate_time(DateFormatUtil.toString(new Date()));
			babyEntity.setHeadPortrait(entity.getHeadPortrait());

			// 设置宝宝默认
			if (entity.getStatus() == 1) {
				// A server status of 1 marks a default baby; for example, entries with status 0,
				// 1, 0 store only the second as default.
				babyEntity.setIsDefault(Config.DEFAULT_YES);
			} else {
				babyEntity.setIsDefault(Config.DEFAULT_NO);
			}
			babyEntity.setNickname(entity.getNickname());
			babyEntity.setObjectId(entity.getObjectId() + "");
			babyEntity.setSex(entity.getSex());
			babyEntity.setUser_objectId(user_id);
			babyEntity.setHight(entity.getHight());
			babyEntity.setWight(entity.getWight());

			babyList.add(babyEntity);
		}
		bafyInfo.addBatchBabyListInfo(dbHelper, babyList);
		// Config.BADYSEX is refreshed from whichever row the DAO now reports as the default.
		Config.BADYSEX = bafyInfo.getDefaultBady(dbHelper).getSex();
	}

}
