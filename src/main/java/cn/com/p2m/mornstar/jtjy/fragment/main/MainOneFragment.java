/*
 * Runs the home tab, which has a header of up to five baby avatars, a menu grid, a horizontal tab
 * strip and one list whose adapter changes with the selected tab. initData sets up the database
 * helpers and the menu grid, measures the tab width, loads the babies stored on the device, then
 * requests the index, which decides which tabs to build. newDataList holds the babies with the
 * default one first and is shown in the avatars. Config.BADYSEX picks the blue or pink skin.
 * Clicking a tab cancels pending requests and runs a loader that switches the content area between
 * loading, list, empty and tips views.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.TiebaDetailsActivity;
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.BabyVideoDetailActivity;
import cn.com.p2m.mornstar.jtjy.activity.details.DetailsActivity;
import cn.com.p2m.mornstar.jtjy.activity.feeding.FeedingActivity;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeDetailActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.AddBabyActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.MyBabyDataActivity;
import cn.com.p2m.mornstar.jtjy.activity.search.SearchActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytieba.BabyTiebaAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.babytime.BabyGrowTimeAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.babyvideo.BabyVideoAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.feeding.FeedingAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainOneMenuAdapter;
import cn.com.p2m.mornstar.jtjy.adapter.vaccinetime.VaccineTimeAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaForumListEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoVieoListEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeItemEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeListEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytips.BabyTipsEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytips.BabyTipsResult;
import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppPoluarknowledgesListEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.one.MainOneBabyListEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.one.MainOneEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.vaccinetime.VaccineTimeDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.vaccinetime.VaccineTimeEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.MainFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeDefaultInfoEvent;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeEvent;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;
import cn.com.p2m.mornstar.jtjy.view.NoScrollGridView;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HandlerLeak covers the anonymous Handler field, and SimpleDateFormat covers the pattern
 * formatter built in recordDateToObj.
 */
@SuppressLint({ "HandlerLeak", "CutPasteId", "SimpleDateFormat" })
public class MainOneFragment extends BaseFragment implements OnClickListener {

	private TextView addBaby, searchTitle_tv;// 添加宝宝,
	private HorizontalScrollView mMenuHs;// 菜单分栏HS
	private LinearLayout  mMenuLlayout, mBabyTipsLayout,
			nodata_llayout, loading_data_llayout, mGrowBackgroundLayout , mBabyNotTipsLayout;// 分栏菜单内容
	private TextView mBabytips_titleTV, mBabytips_tipsTV, mBabytips_ContentTV, mBabytips_count_tv;
	
	// Display width in pixels, read in initHSMenu. The tab widths in initNav are derived from it,
	// so initHSMenu has to run first.
	private int mScreenWidth;
	private ImageView mMenuIv , main_one_fragment_layout_menu_iv;// 菜单分栏指示器
	// item_width is a quarter of the screen width, used both as the indicator width and as the
	// step between tabs. endPosition is the start x of the indicator's translate animation.
	private int item_width, endPosition;
	private BabyInfoDAO<BabyInfoEntity> babyDao = null;
	private DBOpenHelper dbHelper = null;
	private UserDao<UserInfoEntity> userDao = null;
	// Avatar views in slot order: slot 0 is the large head showing the default baby, and slots 1
	// to 4 are the small heads. Slot i displays newDataList.get(i).
	private ArrayList<RoundImageView> babyHeadList = null;
	private RoundImageView babyImageMainHead, babyImageTHired, babyImageSecond, babyImageFirst, babyImageFour;
	private TextView homeitem_BabyName_tv, homeitem_BabyAge_tv, homeitem_BabyWeightNub_tv, homeitem_BabyHeightNub_tv;
	// Babies shown in the header, with the default baby at index 0 and the non-default ones after
	// it in database order. changeData swaps entries to keep the chosen baby at index 0.
	private ArrayList<BabyInfoEntity> newDataList = null;// 新的集合
	private RelativeLayout main_one_fragment_search_title_rlayout;
	private MainFragment mMainFragment = null;
	private View cutoff_rule_line_view;
	private NoScrollGridView gridview; 
	private MainOneMenuAdapter menuAdapter;
	// Paging state for the growth-time request, which sends page number + 1 and page size from
	// this object.
	private PageVo currentPageInfo = null;
	private MyListView mKindLv;// 首页列表数据
	// Tab index of the last clicked tab. It sets where the strip scrolls to.
	private int currentFragmentIndex;// 当前子Fragemnt的索引
	@Override
	public int getMianLayout() {
		return R.layout.main_one_fragment_layout;
	}

	/**
	 * 设置主Fragment
	 */
	public void setMainFragment(MainFragment mMainFragment) {
		this.mMainFragment = mMainFragment;
	}
	@Override
	public void initView() {
		// Created here so the growth-time loader always has paging values, even before any page
		// has loaded.
		currentPageInfo = new PageVo();
		Logs.i("TAG", "MainOneFragment.initView().................");
		main_one_fragment_search_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.main_one_fragment_search_title_rlayout);
		addBaby = (TextView) mainView.findViewById(R.id.homeitem_AddBaby_tv);
		babyImageMainHead = (RoundImageView) mainView.findViewById(R.id.homeitem_babyImage_iv);
		babyImageTHired = (RoundImageView) mainView.findViewById(R.id.homeitem_babyImageThired_iv);
		babyImageSecond = (RoundImageView) mainView.findViewById(R.id.homeitem_babyImageSecond_iv);
		babyImageFirst = (RoundImageView) mainView.findViewById(R.id.homeitem_babyImageFirstHead_rv);
		babyImageFour = (RoundImageView) mainView.findViewById(R.id.homeitem_babyImageFour_iv);
		searchTitle_tv = (TextView) mainView.findViewById(R.id.main_one_title_tv);
		homeitem_BabyName_tv = (TextView) mainView.findViewById(R.id.homeitem_BabyName_tv);
		homeitem_BabyAge_tv = (TextView) mainView.findViewById(R.id.homeitem_BabyAge_tv);
		homeitem_BabyWeightNub_tv = (TextView) mainView.findViewById(R.id.homeitem_BabyWeightNub_tv);
		homeitem_BabyHeightNub_tv = (TextView) mainView.findViewById(R.id.homeitem_BabyHeightNub_tv);
		mMenuHs = (HorizontalScrollView) mainView.findViewById(R.id.main_one_fragment_layout_menu_hs);
		mMenuLlayout = (LinearLayout) mainView.findViewById(R.id.main_one_fragment_layout_menu_llayout);
		mMenuIv = (ImageView) mainView.findViewById(R.id.main_one_fragment_layout_menu_iv);
		mKindLv = (MyListView) mainView.findViewById(R.id.main_one_fragment_layout_kind_lv);
		mGrowBackgroundLayout =(LinearLayout) mainView.findViewById(R.id.layout_kind_lv_background);
		
		// A null divider removes the separator line between rows for every adapter later set on
		// this list.
		mKindLv.setDivider(null);
		
		gridview = (NoScrollGridView) mainView.findViewById(R.id.gridView);
		nodata_llayout = (LinearLayout) mainView.findViewById(R.id.nodata_llayout);
		loading_data_llayout = (LinearLayout) mainView.findViewById(R.id.loading_data_llayout);
		cutoff_rule_line_view = mainView.findViewById(R.id.cutoff_rule_line_view);
		main_one_fragment_layout_menu_iv = (ImageView) mainView.findViewById(R.id.main_one_fragment_layout_menu_iv);
		mBabyTipsLayout = (LinearLayout) mainView.findViewById(R.id.babytips_content_llayout);
		mBabyNotTipsLayout = (LinearLayout) mainView.findViewById(R.id.babytips_nottips_llyout);
		mBabytips_count_tv = (TextView) mainView.findViewById(R.id.register_nub_tv);
		mBabytips_titleTV =(TextView) mainView.findViewById(R.id.babytips_title_tv);
		mBabytips_tipsTV = (TextView) mainView.findViewById(R.id.babytips_tips_tv);
		mBabytips_ContentTV = (TextView) mainView.findViewById(R.id.babytips_content_tv);
		
		// 默认情况下
		babyImageMainHead.setVisibility(View.VISIBLE);
		// Until local babies load, only the large head and the add button are shown.
		// updateBabyHeadUI makes a small head visible only when a baby exists for that slot.
		babyImageFirst.setVisibility(View.INVISIBLE);
		babyImageSecond.setVisibility(View.INVISIBLE);
		babyImageTHired.setVisibility(View.INVISIBLE);
		babyImageFour.setVisibility(View.INVISIBLE);
		addBaby.setVisibility(View.VISIBLE);
		// The insertion order must match the slot order that updateBabyHeadUI and changeData rely
		// on: main, first, second, third, fourth.
		babyHeadList = new ArrayList<RoundImageView>();
		babyHeadList.add(babyImageMainHead);
		babyHeadList.add(babyImageFirst);
		babyHeadList.add(babyImageSecond);
		babyHeadList.add(babyImageTHired);
		babyHeadList.add(babyImageFour);
		// Registering here is matched by the unregister in onDestroy. It lets onEventMainThread
		// reload the avatars when a ChangeEvent is posted.
		EventBus.getDefault().register(this);
		initSkin();
	}

	/**
	 * 初始化主题
	 */
	private void initSkin() {
		// Does nothing when the fragment has no activity. Otherwise the view changes are posted to
		// the UI thread, so this can be called from any thread.
		if (null != activity) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the two known sex values change the skin. Any other value of
					// Config.BADYSEX leaves the current backgrounds as they are.
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						main_one_fragment_search_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						cutoff_rule_line_view.setBackgroundResource(R.drawable.cutoff_rule_line_1);
						main_one_fragment_layout_menu_iv.setBackgroundColor(getResources().getColor(R.color.jtjy_main_blue_color));
						addBaby.setBackgroundResource(R.drawable.main_addbaby_bg_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						main_one_fragment_search_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						cutoff_rule_line_view.setBackgroundResource(R.drawable.cutoff_rule_line_2);
						main_one_fragment_layout_menu_iv.setBackgroundColor(getResources().getColor(R.color.jtjy_main_pink_color));
						addBaby.setBackgroundResource(R.drawable.main_addbaby_bg_2);
					}
				}
			});
		}
	}

	/**
	 * 从本地获取默认宝宝
	 */
	private void initLocalBabyDataList() {
		// The list is rebuilt from scratch on every call, so the avatars always reflect the
		// database and not earlier in-memory swaps.
		newDataList = new ArrayList<BabyInfoEntity>();
		try {
			// With a local user, only that user's babies are read. Without one, the no-argument
			// query is used instead.
			UserInfoEntity userEntity = userDao.getUserInfo(dbHelper);
			if (null != userEntity) {
				List<BabyInfoEntity> babyList = babyDao.getBabyListByUserId(dbHelper, userEntity.getObjectId());
				// Two passes fix the order. The first pass takes only the first baby marked
				// default. The second appends every baby marked non-default. A baby with any other
				// isDefault value is left out, and so is a second default.
				if (null != babyList && babyList.size() > 0) {
					for (int i = 0; i < babyList.size(); i++) {
						BabyInfoEntity entity = babyList.get(i);
						if (entity.getIsDefault() == Config.DEFAULT_YES) {
							newDataList.add(entity);
							break;
						}
					}
					for (int i = 0; i < babyList.size(); i++) {
						BabyInfoEntity entity = babyList.get(i);
						if(entity.getIsDefault() == Config.DEFAULT_NO){
							newDataList.add(entity);
						}
					}
				}
				updateBabyHeadUI(newDataList);
			} else {
				// Same ordering as the branch above, applied to the babies found without a user.
				List<BabyInfoEntity> babyList = babyDao.getBabyListByUserId(dbHelper);
				if (null != babyList && babyList.size() > 0) {
					for (int i = 0; i < babyList.size(); i++) {
						BabyInfoEntity entity = babyList.get(i);
						if (entity.getIsDefault() == Config.DEFAULT_YES) {
							newDataList.add(entity);
							break;
						}
					}
					for (int i = 0; i < babyList.size(); i++) {
						BabyInfoEntity entity = babyList.get(i);
						if(entity.getIsDefault() == Config.DEFAULT_NO){
							newDataList.add(entity);
						}
					}
				}
				updateBabyHeadUI(newDataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新头像
	 */
	private void updateBabyHeadUI(ArrayList<BabyInfoEntity> newDataList) {
		// At most five babies are shown, one per avatar slot. Any extra babies stay in newDataList
		// but have no avatar.
		int size = newDataList.size();
		if (size > 5) {
			size = 5;
		}
		for (int i = 0; i < size; i++) {
			RoundImageView riv = babyHeadList.get(i);
			final BabyInfoEntity entity = newDataList.get(i);
			// The image request is made for every shown slot, including slot 0, whose view is
			// already visible from initView.
			ImageHelper.getSingleton(activity).load(1, entity.getBabyIMG(), riv, R.drawable.ic_stub, R.drawable.ic_error);
			// The default baby's name, age, weight and height fill the header. After
			// initLocalBabyDataList or changeData, this is the entry at index 0.
			if (entity.getIsDefault() == Config.DEFAULT_YES) {
				showDefaultBabyData(entity);
			}
			// Slot 0 needs no case because it is always visible. Filling slot 4 uses the last free
			// avatar, so the add-baby button is hidden then.
			switch (i) {
			case 1:
				riv.setVisibility(View.VISIBLE);
				break;
			case 2:
				riv.setVisibility(View.VISIBLE);
				break;
			case 3:
				riv.setVisibility(View.VISIBLE);
				break;

			case 4:
				addBaby.setVisibility(View.INVISIBLE);
				riv.setVisibility(View.VISIBLE);
				break;

			}
		}

	}

	/**
	 * 显示默认宝宝数据
	 */
	private void showDefaultBabyData(final BabyInfoEntity entity) {
		if (null != activity) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					homeitem_BabyName_tv.setText(entity.getNickname());
					Logs.i("TAG", "当前出生年月日:" + entity.getBirthDate());
					// The birth date is stored as a millisecond string. If it cannot be parsed,
					// time stays 0 and DateUtil.getAge is given the epoch. An empty date leaves
					// the age text unchanged.
					if (StringTools.isNotEmpty(entity.getBirthDate())) {
						long time = 0;
						try {
							time = Long.valueOf(entity.getBirthDate());
						} catch (Exception e) {
						}
						homeitem_BabyAge_tv.setText(DateUtil.getAge(new Date(), time));
					}
					// Weight and height are copied from the local record. updateHeightWight may
					// later replace them with server values.
					homeitem_BabyWeightNub_tv.setText(entity.getWight());
					homeitem_BabyHeightNub_tv.setText(entity.getHight());
				}
			});
		}
	}

	/**
	 * 改变值
	 */
	private void changeData(int type) {
		// type is the avatar slot that was clicked, from 1 to 4. Small heads receive clicks only
		// while visible, and updateBabyHeadUI makes a head visible only for an existing entry,
		// which keeps type below newDataList.size().
		Log.i("TAG", "type------>" + type);
		for (int i1 = 0; i1 < newDataList.size(); i1++) {
			BabyInfoEntity entity = newDataList.get(i1);
			// Only the chosen baby is written to the database as default. The other entries are
			// changed in memory only.
			if (i1 == type) {
				entity.setIsDefault(Config.DEFAULT_YES);
				try {
					babyDao.setDefaultBabyById(dbHelper, entity.getObjectId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				entity.setIsDefault(Config.DEFAULT_NO);
			}
		}
		// This swaps index 0 with the chosen index. Example with [A,B,C] and type 2: temp0=A and
		// temp=C. remove(0) gives [B,C], add(0,C) gives [C,B,C], remove(2) gives [C,B], and
		// add(2,A) gives [C,B,A].
		BabyInfoEntity temp0 = newDataList.get(0); // 第一个Item 
		BabyInfoEntity temp = newDataList.get(type); // 选中的Item
		// The sex of the new default baby becomes the global skin value before initSkin and the
		// parent's changeSkin read it below.
		Config.BADYSEX = temp.getSex();
		newDataList.remove(0);
		newDataList.add(0, temp);

		newDataList.remove(type);
		newDataList.add(type, temp0);
		// The avatars are redrawn from the swapped list, and updateBabyHeadUI calls
		// showDefaultBabyData for index 0, which is now the chosen baby.
		updateBabyHeadUI(newDataList);
		updateDefaultBaby(temp);
		initSkin();
		if (mMainFragment != null) {
			mMainFragment.changeSkin();
		}
		// Other screens listening for ChangeDefaultInfoEvent can refresh for the new default baby.
		EventBus.getDefault().post(new ChangeDefaultInfoEvent());
	}

	/**
	 * 修改默认宝宝信息
	 */
	private void updateDefaultBaby(BabyInfoEntity entity) {
		if (null != entity) {
			// The server is told only when both the owning user id and the baby id are set. A baby
			// saved without a server id changes only on the device.
			if (!StringTools.isEmpty(entity.getUser_objectId()) && !StringTools.isEmpty(entity.getObjectId())) {
				String dataUrl = AppURL.getBusinessPath("updateBabyInfo");
				RequestParams params = new RequestParams();
				params.put("userId", entity.getUser_objectId());
				params.put("babyId", entity.getObjectId());
				// Fire-and-forget. A successful reply is ignored, and a failure is only logged.
				// The local default is not rolled back.
				APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class) {
					@Override
					public void onSuccess(TipEntity result) {
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						Logs.e("TAG", "修改默认宝宝失败：" + errorCode + "," + errorMsg);
					}
				});
			}
		}
	}

	@Override
	public void initAction() {
		// One shared listener sends each header view to its case by view id.
		MainOnClick click = new MainOnClick();
		searchTitle_tv.setOnClickListener(click);
		addBaby.setOnClickListener(click);
		babyImageMainHead.setOnClickListener(click);
		babyImageTHired.setOnClickListener(click);
		babyImageSecond.setOnClickListener(click);
		babyImageFirst.setOnClickListener(click);
		babyImageFour.setOnClickListener(click);
		
		// The list shows different entity types depending on the active tab, so the clicked row is
		// dispatched by the runtime type of its item.
		mKindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取点击项对应的数据
				Object obj = mKindLv.getItemAtPosition(position);
				// 育儿科普
				if(obj instanceof KoppPoluarknowledgesListEntity){
					Logs.i("TAG1", "育儿科普.........");
					KoppPoluarknowledgesListEntity entity = (KoppPoluarknowledgesListEntity) obj; 
					Bundle bundle = new Bundle();
					bundle.putString("mainObjectId", entity.getObjectId() +"");
					Intent intent = new Intent(activity, DetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					// 育儿视频
				}else if(obj instanceof BabyTiebaVideoVieoListEntity){
					Logs.i("TAG1", "育儿视频 .........");
					BabyTiebaVideoVieoListEntity bean = (BabyTiebaVideoVieoListEntity) obj;
					Intent intent = new Intent(activity, BabyVideoDetailActivity.class);
					intent.putExtra("objectId", bean.getObjectId());
					startActivity(intent);
					// 成长时光
				} else if(obj instanceof BabyTimeListEntity){
					Logs.i("TAG1", "成长时光.........");
					// 跳转到成长时光详情
					BabyTimeListEntity bean = (BabyTimeListEntity) obj;
					Intent intent = new Intent(activity, GrowthTimeDetailActivity.class);
					// Growth-time rows appear only after loadIndexgrowTimeListData confirms a
					// login, so a logged-in member is expected here.
					intent.putExtra("userId", UserLoginInfo.getInstances().getMember().getObjectId() +"");
					intent.putExtra("babyInfoId", getDefaultBabyInfo() + "");
					intent.putExtra("objectId", bean.getId());
					startActivity(intent);
					
				}else if(obj instanceof VaccineTimeDetailEntity){
					// Vaccine rows are logged and open nothing.
					Logs.i("TAG1", "疫苗时间表.........");
					
				} else if(obj instanceof BabyTieBaForumListEntity){
					Logs.i("TAG1", "金童贴吧........");
					BabyTieBaForumListEntity bean = (BabyTieBaForumListEntity) obj;
					Intent intent = new Intent(activity, TiebaDetailsActivity.class);
					intent.putExtra("forumId", bean.getObjectId() +"");
					// Opened with request code 1001, which has no branch in onActivityResult.
					startActivityForResult(intent, 1001);
				}
			}
		});
	}

	@Override
	public void initData() {
		// The helper and both DAOs must exist before initLocalBabyDataList and
		// loadNetworkDataConfigAndList, which both use them.
		dbHelper = DBOpenHelper.getInstance(activity);
		babyDao = new BabyInfoImpl();
		userDao = new UserImpl();
		// initHSMenu has to run before the index request, because that request's callbacks call
		// initNav, which sizes tabs from mScreenWidth.
		gridviewitem();
		initHSMenu();
		initLocalBabyDataList();
		loadNetworkDataConfigAndList();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The embedded grid and list are made non-focusable on every resume, so they do not take
		// focus.
		gridview.setFocusable(false);
		mKindLv.setFocusable(false);
	}
	
	/**
	 * 加载网络列表数据
	 */
	private void loadNetworkDataConfigAndList() {
		// The progress dialog is hidden in both callbacks below, but only after the rest of each
		// callback has run.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("getIndex");
		RequestParams params = null;
		UserLoginInfo instances = UserLoginInfo.getInstances();
		// A logged-in user is identified by user id. Otherwise the default local baby's birth date
		// and sex are sent. If there is neither, params stays null and the request carries no
		// parameters.
		if (instances.isLogin()) {
			params = new RequestParams();
			params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		} else {
			try {
				BabyInfoEntity entity = babyDao.getDefaultBady(dbHelper);
				if(null != entity){
					params = new RequestParams();
					// The birth date is stored as milliseconds and converted by DateFormatUtil
					// before being sent. If it cannot be parsed, no fields are sent, because the
					// exception is caught below.
					String date = DateFormatUtil.getDateColl(Long.valueOf(entity.getBirthDate()));
					params.put("babyDate", date);
					params.put("sex", entity.getSex());
					System.out.println(">>>>首页的请求《《《《《《《" + date);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Status code 1 means success. On success the first index config entry chooses the tabs,
		// the popular-knowledge list fills the list view, and a single returned baby refreshes
		// height and weight.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<MainOneEntity>(MainOneEntity.class) {
			@Override
			public void onSuccess(MainOneEntity result) {
				if (null != result) {
					if (result.getStatus().getCode() == 1) {
						if(null != result.getResult().getAppIndexConfig() && result.getResult().getAppIndexConfig().size() > 0){
							String config = result.getResult().getAppIndexConfig().get(0).getConfigId();
							if(StringTools.isNotEmpty(config)){
								Logs.i("TAG1", "首页底部水平栏配置:" + config);
								// The config id is a comma-separated list of integers. Each one is
								// registered in MyApplication through putDicMenyByIndex, and
								// initNav then reads the resulting map.
								String[] configs = config.split(",");
								for (String con : configs) {
									Integer index = Integer.valueOf(con);
									MyApplication.getInstance().putDicMenyByIndex(index);
								}
							}
						}
						// Runs even when the config is absent, so the tab strip is rebuilt from
						// whatever menu map MyApplication already holds.
						initNav();// 加载分栏菜单列表
						if(null != result.getResult().getPolularKnowledgesList() && result.getResult().getPolularKnowledgesList().size() > 0){
							loadendData();
							List<KoppPoluarknowledgesListEntity> list = result.getResult().getPolularKnowledgesList();
							mKindLv.setAdapter(new FeedingAdapter(activity, list));
						}else{
							loadNotData();
						}
						// Height and weight are refreshed only when the server returns exactly one
						// baby. With zero or several, the local values stay.
						if(null != result.getResult().getBabyList() && result.getResult().getBabyList().size() ==1 ){
							updateHeightWight(result.getResult().getBabyList().get(0));
						}
					} else {
						toast(result.getStatus().getMessage());
						loadNotData();
					}
				}  else {
					toast("加载数据失败!");
				}
				hideProgressDialog();
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				// On failure the tabs are still built from the stored menu map, so the strip is
				// not left empty.
				initNav();
				hideProgressDialog();
				toast(errorMsg);
			}
		});
	}
	
	/**
	 * 更新身高体重
	 */
	private void updateHeightWight(MainOneBabyListEntity mainOneBabyListEntity) {
		if(null != mainOneBabyListEntity){
			// The server values are applied only when the returned baby has an empty nickname.
			// Otherwise the header keeps the local weight and height.
			if(StringTools.isEmpty(mainOneBabyListEntity.getNickname())){
				homeitem_BabyWeightNub_tv.setText(mainOneBabyListEntity.getWeight());
				homeitem_BabyHeightNub_tv.setText(mainOneBabyListEntity.getHigth());
			}
		}
	}
	
	/**
	 * 加载数据异常
	 */
	private void loadNotData() {
		// Error state: only the empty view is shown. Unlike the other state methods, it leaves the
		// growth-time background as it is.
		nodata_llayout.setVisibility(View.VISIBLE);
		loading_data_llayout.setVisibility(View.GONE);
		mKindLv.setVisibility(View.GONE);
		mBabyTipsLayout.setVisibility(View.GONE);
		mBabyNotTipsLayout.setVisibility(View.GONE);
	}
	/**
	 * 显示无小贴士界面
	 */
	private void loadNotTips() {
		// Tips tab with no tip to show: only the no-tips view stays, and the growth background is
		// removed.
		nodata_llayout.setVisibility(View.GONE);
		loading_data_llayout.setVisibility(View.GONE);
		mKindLv.setVisibility(View.GONE);
		mBabyTipsLayout.setVisibility(View.GONE);
		mBabyNotTipsLayout.setVisibility(View.VISIBLE);
		mGrowBackgroundLayout.setBackgroundResource(0);
	}
	
	
	/**
	 * 加载中
	 */
	private void loadingtData() {
		// Every loader calls this first, so the loading view replaces whatever the previous tab
		// showed.
		nodata_llayout.setVisibility(View.GONE);
		loading_data_llayout.setVisibility(View.VISIBLE);
		mKindLv.setVisibility(View.GONE);
		mBabyTipsLayout.setVisibility(View.GONE);
		mBabyNotTipsLayout.setVisibility(View.GONE);
		mGrowBackgroundLayout.setBackgroundResource(0);
	}

	/**
	 * 加载完成
	 */
	private void loadendData() {
		// List state. The background is cleared here, and loadIndexgrowTimeListData sets the
		// growth-time background again afterwards.
		nodata_llayout.setVisibility(View.GONE);
		loading_data_llayout.setVisibility(View.GONE);
		mKindLv.setVisibility(View.VISIBLE);
		mBabyTipsLayout.setVisibility(View.GONE);
		mBabyNotTipsLayout.setVisibility(View.GONE);
		mGrowBackgroundLayout.setBackgroundResource(0);
		
	}
	/**
	 * 加载小贴士信息
	 */
	private void loadBabyTipDate() {
		// Hides every other content view but does not touch mBabyTipsLayout. updateUI makes that
		// layout visible when the handler delivers the tip.
		mBabyNotTipsLayout.setVisibility(View.GONE);
		nodata_llayout.setVisibility(View.GONE);
		loading_data_llayout.setVisibility(View.GONE);
		mKindLv.setVisibility(View.GONE);
		mGrowBackgroundLayout.setBackgroundResource(0);
	}

	/**
	 * 初始化分栏滚动指示器
	 */

	private void initHSMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// A quarter of the width, rounded to the nearest pixel. Example: 1082 px gives 270.5 + 0.5
		// = 271.
		item_width = (int) ((mScreenWidth / 4.0) + 0.5);
		LayoutParams rp = mMenuIv.getLayoutParams();
		// Only the width of the existing params object is changed. The indicator takes the new
		// size at its next layout pass.
		rp.width = item_width;
	}

	/**
	 * 加载分栏菜单
	 */
	public void initNav() {
		// The strip is cleared first so that repeated calls, one from each index response, do not
		// add duplicate tabs.
		mMenuLlayout.removeAllViews();
		Map<Integer, DiscoverMenuEntity> menuList = MyApplication.getInstance().getDiscoverList();
		if (menuList != null && menuList.size() > 0) {
			int index = 0;
			Set<Integer> keys = menuList.keySet();
			// Tabs follow the map's key iteration order, and index counts only non-null entries.
			// That index later places the indicator and chooses the scroll position.
			for (Integer key : keys) {
				DiscoverMenuEntity entity = menuList.get(key);
				if (entity != null) {
					// The index is stored on the entity, which is set as the tab's tag below, so
					// onClick can read the position back.
					entity.setIndex(index);
					RelativeLayout layout = new RelativeLayout(activity);
					TextView view = new TextView(activity);
					view.setText(entity.getDiscoverName());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					layout.addView(view, params);
					// Uses integer division before adding 0.5f, so the fraction is dropped.
					// Example: 1082 / 4 = 270, and 270.5 truncates to 270. Each tab is 50 px tall.
					mMenuLlayout.addView(layout, ((int) ((mScreenWidth / 4) + 0.5f)), 50);
					// Tabs use the fragment itself as listener, so onClick below handles only tab
					// clicks and assumes a DiscoverMenuEntity tag.
					layout.setOnClickListener(this);
					layout.setTag(entity);
					index++;
				}
			}
		}
	}

	private void gridviewitem() {
		// The grid is filled only when MyApplication already has menu entries. Otherwise it has no
		// adapter and no click listener.
		List<MenuDictionarieListEntity> lstImageItem = MyApplication.getMenuList();
		if(null != lstImageItem && lstImageItem.size()>0){
			menuAdapter = new MainOneMenuAdapter(activity, lstImageItem);
			gridview.setAdapter(menuAdapter);
			gridview.setOnItemClickListener(new ItemClickListener());
		}
	}

	// 监听菜单内容
	public class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			MenuDictionarieListEntity menu = (MenuDictionarieListEntity) parent.getItemAtPosition(position) ;
			Logs.i("TAG" , menu.toString());
			Intent intent = new Intent(activity, FeedingActivity.class);
			// FeedingActivity gets the name and dictionary id joined by a comma in a single extra.
			intent.putExtra("MainMenuNameAndId", menu.getName() +"," + menu.getDictionary_id());
			startActivity(intent);
		}
	}
	
	/**
	 * 分栏菜单点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every tab carries its DiscoverMenuEntity as tag, set in initNav.
		DiscoverMenuEntity entity = (DiscoverMenuEntity) v.getTag();
		// The animation moves the indicator from endPosition to index × item_width. Example: with
		// a width of 270, tab 2 ends at x = 540.
		Animation animation = new TranslateAnimation(endPosition, entity.getIndex() * item_width, 0, 0);
		currentFragmentIndex = entity.getIndex();
		if (null != animation) {
			animation.setFillAfter(true);
			// A duration of 0 makes the indicator jump. With fillAfter it stays at the new spot
			// after the animation ends.
			animation.setDuration(0);
			mMenuIv.startAnimation(animation);
			// Scrolls so the tab before the clicked one is at the left edge. For tab 0, the target
			// of −item_width is clamped to 0 by HorizontalScrollView.
			mMenuHs.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);

		}
		if (null != entity) {

			// The list loaders pass activity as their request context, so cancelling here stops an
			// earlier tab's request from replacing the list after a switch.
			APPRestClient.cancelRequests(activity);
			// The tab type picks the loader: 0 science articles, 1 videos, 2 forum, 3 vaccines, 4
			// tips, 5 growth time. Other types only move the indicator.
			switch (entity.getType()) {
			case 0:
				loadKepuAllToAppData();
				break;
			case 1:
				loadChildRearingLisData();
				break;
			case 2:
				loadTiebaData();
				break;
			case 3:
				loadVaccineListData();
				break;
			case 4:
				loadBabyTipsData();
				break;
			case 5:
				loadIndexgrowTimeListData();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 加载首页育儿科普数据
	 */
	private void loadKepuAllToAppData() {
		loadingtData();
		String dataUrl = AppURL.getBusinessPath("kepuAllToApp");
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, null, new APPResponseHandler<KoppEntity>(KoppEntity.class) {
			@Override
			public void onSuccess(KoppEntity result) {
				// A null result object or an empty knowledge list both lead to the empty state.
				if(null != result.getResult()){
					if(null != result.getResult().getPolularKnowledgesList() && result.getResult().getPolularKnowledgesList().size() > 0){
						loadendData();
						mKindLv.setAdapter(new FeedingAdapter(activity, result.getResult().getPolularKnowledgesList()));
					}else{
						loadNotData();
					}
				} else {
					loadNotData();
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				loadNotData();
			}
		});
	}
	
	/**
	 * 加载育儿视频
	 */
	private void loadChildRearingLisData() {
		loadingtData();
		String dataUrl = AppURL.getBusinessPath("childRearingLis");
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, null, new APPResponseHandler<BabyTiebaVideoEntity>(BabyTiebaVideoEntity.class) {
			@Override
			public void onSuccess(BabyTiebaVideoEntity result) {
				// The video list is shown only when result, result body and video list are all
				// present and the list is not empty. Otherwise the empty state is shown.
				if(null != result.getResult() && null != result.getResult().getVideoList() && result.getResult().getVideoList().size() > 0){
					loadendData();
					mKindLv.setAdapter(new BabyVideoAdapter(activity, result.getResult().getVideoList()));
				}else{
					loadNotData();
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				loadNotData();
			}
		});
	}
	
	/**
	 * 加载贴吧内容
	 */
	private void loadTiebaData() {
		loadingtData(); 
		String dataUrl = AppURL.getBusinessPath("tieba");
		RequestParams params = new RequestParams();
		// The forum request always asks for type 1.
		params.put("type", 1);
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, params, new APPResponseHandler<BabyTieBaEntity>(BabyTieBaEntity.class) {
			@Override
			public void onSuccess(BabyTieBaEntity result) {
				if(null != result.getResult().getForumList()  && result.getResult().getForumList().size() > 0){	
					loadendData();
					mKindLv.setAdapter(new BabyTiebaAdapter(getActivity(), result.getResult().getForumList()));
				}else{
					loadNotData();
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				loadNotData();
			}			
		});
	}
	
	/**
	 * 加载成长时光数据
	 */
	private void loadIndexgrowTimeListData() {
		loadingtData();
		// Growth time is per user. Without a login, the tab goes straight to the empty state and
		// no request is made.
		if(UserLoginInfo.getInstances().isLogin()){
			String dataUrl = AppURL.getBusinessPath("babygrowtime");
			RequestParams params = new RequestParams();
			params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
			params.put("babyInfoId", getDefaultBabyInfo());
			// Page numbers sent to the server are one higher than the number held in
			// currentPageInfo.
			params.put("pageNo", currentPageInfo.getNumber() + 1L);
			params.put("pageSize", currentPageInfo.getSize());
			System.out.println("sss\t请求参数ssssssss"+params);
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, params, new APPResponseHandler<BabyTimeResultEntity>(BabyTimeResultEntity.class) {
				@Override
				public void onSuccess(BabyTimeResultEntity result) {
					if(null != result.getResult().getGrowTimes()  && result.getResult().getGrowTimes().size() > 0){
						loadendData();
						// The growth background is chosen by skin after loadendData has cleared
						// it. Any other sex value leaves no background.
						if (Config.BADYSEX == Config.BADYSEX_BOY) {
							mGrowBackgroundLayout.setBackgroundResource(R.drawable.growthtime_bg_boy);
						 } else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
							 mGrowBackgroundLayout.setBackgroundResource(R.drawable.babygrow_time_back);
						 }
						// The raw records are expanded into year, month and day rows by
						// queryBabyTimeList before the adapter gets them.
						mKindLv.setAdapter(new BabyGrowTimeAdapter(getActivity(), queryBabyTimeList(result.getResult().getGrowTimes())));
					}else{
						loadNotData();
					}
				}
				@Override
				public void onFailure(String errorCode, String errorMsg) {
					loadNotData();
				}			
			});
		}else{
			loadNotData();
		}
	}
	
	// Id of the default baby in the local baby table (changeData keeps it current), or 0 when
	// there is none or it has no server id.
	private long getDefaultBabyInfo(){
		// Any failure yields 0, including no default baby or a non-numeric id.
		try {
			return Long.parseLong(babyDao.getDefaultBady(dbHelper).getObjectId());
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 加载疫苗数据
	 */
	private void loadVaccineListData() {
		loadingtData();
		String dataUrl = AppURL.getBusinessPath("vaccineList");
		// The vaccine request sends an empty parameter set.
		RequestParams params = new RequestParams();
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, params, new APPResponseHandler<VaccineTimeEntity>(VaccineTimeEntity.class) {
			@Override
			public void onSuccess(VaccineTimeEntity result) {
				if(null != result.getResult().getVaccineList()  && result.getResult().getVaccineList().size() > 0){
					loadendData();
					mKindLv.setAdapter(new VaccineTimeAdapter(getActivity(), result.getResult().getVaccineList()));
				}else{
					loadNotData();
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				loadNotData();
			}
			 
		});
	}
	
	/**
	 * 加载小贴士信息
	 */
	private void loadBabyTipsData() {
		loadingtData();
		// The tip id comes from shared preferences. When no value is stored, the no-tips view is
		// shown without any request.
		String tipsId = SharedPreferenceUtil.getInfoFromShared("babyTipsId");
		if (tipsId == null) {
			loadNotTips();
			return;
		}
		
		String dataUrl = AppURL.getBusinessPath("babytips");
		RequestParams params = new RequestParams();
		params.put("tipsId",tipsId);
		
		Logs.i("TAG", "育儿小贴士接口：" + dataUrl + params);

		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, dataUrl, params,
				new APPResponseHandler<BabyTipsEntity>(BabyTipsEntity.class) {
					@Override
					public void onSuccess(BabyTipsEntity result) {
						if (result != null) {
							if (result.getStatus().getCode() == 1) {
								// The result is handed to the handler, which calls updateUI. That
								// method fills the texts and shows the tips layout.
								Message msg = new Message();
								msg.obj = result.getResult();
								handler.sendMessage(msg);
								msg.what = 1;
								loadBabyTipDate();
							} 
						} else {
							// A null response shows the no-tips view. A response with a status
							// other than 1 changes nothing here.
							loadNotTips();
						}
					}
					@Override
					public void onFailure(String errorCode, String errorMsg) {
						loadNotTips();
					}
				});

	}
	// Created on the thread that constructs the fragment, and it dispatches on that thread's
	// looper.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what = 1 are handled, and their obj is expected to be a
			// BabyTipsResult.
			switch (msg.what) {
			case 1:
				BabyTipsResult detailEntity;
				detailEntity = (BabyTipsResult) msg.obj;
				updateUI(detailEntity);
				break;

			}
		}
	};

	
	/**
	 * 刷新小贴士界面
	 */
	private void updateUI(final BabyTipsResult detailEntity) {
		// A null result leaves the tips layout hidden. Each text field is overwritten only when
		// its new value is non-empty, so earlier text stays otherwise.
		if (detailEntity != null) {
			mBabyTipsLayout.setVisibility(View.VISIBLE);
			// title
			if (StringTools.isNotEmpty(detailEntity.getIssue())) {

				mBabytips_titleTV.setText(detailEntity.getIssue());
			}
			// 来源
			if (StringTools.isNotEmpty(detailEntity.getDerivation())) {

				mBabytips_tipsTV.setText("来自：《" + detailEntity.getDerivation()
						+ "》");
			}
			// 内容
			if (StringTools.isNotEmpty(detailEntity.getContent())) {

				// Tip content is parsed as HTML, so its markup is rendered as styled text.
				mBabytips_ContentTV.setText(Html.fromHtml(detailEntity
						.getContent()));
			}
			// 数量
			if (StringTools.isNotEmpty(detailEntity.getCount() + "")) {

				// Concatenating with "" never gives an empty string, so the count is always
				// written.
				mBabytips_count_tv.setText(String.valueOf(detailEntity
						.getCount()));

			}
		}
	}

	// Running year and month of the last heading row emitted by queryBabyTimeList. They are reset
	// at the start of each call.
	private String mYear = "";
	private String mMon = "";

	private List<BabyTimeListEntity> queryBabyTimeList(
			List<BabyTimeItemEntity> babyTimeItem) {
		// Rows are produced as headings and entries: a year row when the year changes, a month row
		// when the month changes, then a day row with the title. Example: three records, two in
		// one month and one in the next month of the same year, give six rows: year, month, day,
		// day, month, day.
		BabyTimeListEntity babyTimeListEntity = null;
		mYear = "";
		mMon = "";
		List<BabyTimeListEntity> babyTimeList = new ArrayList<BabyTimeListEntity>();
		for (int i = 0; i < babyTimeItem.size(); i++) {
			BabyTimeListEntity entity = new BabyTimeListEntity();
			// 解析成长时光的发表时间
			babyTimeListEntity = recordDateToObj(babyTimeItem.get(i)
					.getRecordDate());
			// The record's id is set on heading rows too, because the same record is reprocessed
			// after each heading.
			entity.setId(babyTimeItem.get(i).getObjectId());
			// 比较年日期
			if (!mYear.equals(babyTimeListEntity.getYear())) {
				mYear = babyTimeListEntity.getYear();
				mMon = "";
				entity.setYear(mYear);
				// Stepping i back makes the loop handle this record again, so its day row comes
				// right after the heading just added.
				i--;
			} else if (!mMon.equals(babyTimeListEntity.getMon())) {
				mMon = babyTimeListEntity.getMon();
				entity.setMon(mMon);
				i--;
			} else {
				// Only day rows carry the day and the record's title as content.
				entity.setDay(babyTimeListEntity.getDay());
				entity.setContent(babyTimeItem.get(i).getTitle());
			}
			babyTimeList.add(entity);
		}
		return babyTimeList;
	}

	/**
	 * 将毫秒时间拆分为年、月、日
	 */
	public BabyTimeListEntity recordDateToObj(String recordDate) {
		// recordDate must be a millisecond count in text form. A non-numeric value throws
		// NumberFormatException.
		BabyTimeListEntity babyTimeListEntity = new BabyTimeListEntity();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The time is formatted in the device's default time zone, so the split reflects local
		// calendar dates.
		String date = sdf.format(new Date(Long.parseLong(recordDate)));
		// The formatted text has the form yyyy-MM-dd. Characters 0 to 3 are the year, 5 and 6 the
		// month, and 8 to the end the day.
		babyTimeListEntity.setYear(date.substring(0, 4));
		babyTimeListEntity.setMon(date.substring(5, 7));
		babyTimeListEntity.setDay(date.substring(8, date.length()));
		return babyTimeListEntity;
	}
	/**
	 * 点击查看首个宝宝信息
	 */
	private void gotoMyDefBabyInfo() {
		// With no babies loaded, tapping the large head does nothing.
		if (null == newDataList || newDataList.isEmpty()) {
			return;
		}
		BabyInfoEntity entity = newDataList.get(0);
		if(null != entity){
			Intent intent = new Intent(activity, MyBabyDataActivity.class);
			intent.putExtra("objectId", entity.getObjectId());
			// Request code 103 makes onActivityResult reload the babies, whatever the result code.
			startActivityForResult(intent, 103);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 comes from AddBabyActivity, and the babies are reloaded only when it returns
		// 102. Codes 102 and 103 reload for any result.
		if (requestCode == 101) {
			Logs.i("TAG" , "onActivityResult>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			if (resultCode == 102) {
				Logs.i("TAG" , "onActivityResult>>>>>>>>>>>>>>>>>>>>//添加成功之后回调！>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				initLocalBabyDataList();
			}
		} else if (requestCode == 102) {
			initLocalBabyDataList();
		} else if (requestCode == 103) {
			initLocalBabyDataList();
		}
		// The superclass still gets every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void changeSkin() {
		// Called from outside when the global skin changes. It reapplies this fragment's colours
		// from Config.BADYSEX.
		initSkin();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in initView. After this, ChangeEvent posts no longer reach the
		// fragment.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 更新头像
	 */
	public void onEventMainThread(ChangeEvent event) {
		// EventBus calls this on the main thread for each ChangeEvent. It rebuilds the avatar list
		// from the database.
		Logs.i("TAG", "更新头像");
		initLocalBabyDataList(); 
	}

	/**
	 * 点击
	 * 
	 */
	public class MainOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The large head opens the default baby's details. Small heads 1 to 4 make their baby
			// the default. The title opens search.
			switch (v.getId()) {
			case R.id.main_one_title_tv:
				startActivity(new Intent(activity, SearchActivity.class));
				break;
			case R.id.homeitem_babyImage_iv:
				gotoMyDefBabyInfo();
				break;
			// The argument is the avatar slot, which changeData also uses as the index into
			// newDataList.
			case R.id.homeitem_babyImageFirstHead_rv:
				changeData(1);
				break;
			case R.id.homeitem_babyImageSecond_iv:
				changeData(2);
				break;
			case R.id.homeitem_babyImageThired_iv:
				changeData(3);
				break;
			case R.id.homeitem_AddBaby_tv:
				// Adding a baby needs a login. Without one, the login screen opens and nothing is
				// reloaded on return.
				if(UserLoginInfo.getInstances().isLogin()){
					Intent intent = new Intent(activity, AddBabyActivity.class);
					startActivityForResult(intent, 101);
				}else{
					startActivity(new Intent(activity, LoginActivity.class));
				}
				break;
			case R.id.homeitem_babyImageFour_iv:
				changeData(4);
				break;
			}
		}
	};
}
