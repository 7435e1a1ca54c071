/*
 * Lists the babies stored in the local database for the current user and lets the user open one or
 * add another, up to five. initData creates the database helper and the two DAOs that
 * loadLocBabyInfoList reads, so that method can only run after initData. Each load fills the list,
 * writes the remaining-slots text and sets the isCnaAddBaby flag that the add button later checks.
 * The list is reloaded 500 ms after any child activity returns and after the retry layout is
 * tapped, and changeSkin re-tints the header and add button from Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mybaby;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.AddBabyActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.MyBabyDataActivity;
import cn.com.p2m.mornstar.jtjy.adapter.mybaby.MyBabyAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import java.util.List;

public class MyBabyFragment extends BaseFragment implements View.OnClickListener {

	private ListView listview;
	private TextView addBaby_tv;
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;
	private UserDao<UserInfoEntity> userDao = null;
	private RelativeLayout head_title_rlayout;
	/**
	 * Set only by loadLocBabyInfoList and read when the add button is tapped; it stays true when
	 * no babies are loaded, so adding is allowed by default.
	 */
	private boolean isCnaAddBaby = true;

	/** 显示宝贝数描述文字的TextView */
	private TextView mybaby_nub_tv;

	private LinearLayout myBaby_layout;
	private View loading_again_layout;

	private MyBabyAdapter adapter;

	@Override
	public int getMianLayout() {
		return R.layout.mybaby_fragment_layout;
	}

	@Override
	public void initView() {
		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		/** 顶部标题 */
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("我的宝宝");
		listview = (ListView) mainView.findViewById(R.id.mybaby_listview);
		addBaby_tv = (TextView) mainView.findViewById(R.id.mybaby_addBaby_tv);
		mybaby_nub_tv = (TextView) mainView.findViewById(R.id.mybaby_nub_tv);

		myBaby_layout = (LinearLayout) mainView.findViewById(R.id.myBaby_layout);
		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);
		initSkin();
	}

	private void initSkin() {
		// When Config.BADYSEX matches neither the boy nor the girl value, both backgrounds keep
		// whatever they already had.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
						/** 添加宝贝 */
						addBaby_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
						/** 添加宝贝 */
						addBaby_tv.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		addBaby_tv.setOnClickListener(this);
		/** 加载失败 */
		loading_again_layout.setOnClickListener(this);

		// ListView条目的点击事件监听
		listview.setOnItemClickListener(new MyBabyListClick());
	}

	@Override
	public void initData() {

		// loadLocBabyInfoList uses these three fields without null checks, and every later reload
		// reuses them.
		dbHelper = DBOpenHelper.getInstance(activity);
		bafyInfo = new BabyInfoImpl();
		userDao = new UserImpl();
		/** 加载离线数据 */
		loadLocBabyInfoList();
	}

	/**
	 * 不拦截返回键的事件
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	/** 加载本地宝贝数据，并判断是否还可以添加宝贝 */
	private void loadLocBabyInfoList() {
		try {
			// 获取本地缓存中的用户objectId
			final UserInfoEntity userCacheInfo = userDao.getUserInfo(dbHelper);
			String userObjectId = "";
			if (userCacheInfo != null) {
				userObjectId = userCacheInfo.getObjectId();
				if (StringTools.isNotEmpty(userObjectId)) {
					List<BabyInfoEntity> babyList = bafyInfo.getBabyListByUserId(dbHelper, userObjectId);
					// On a null or empty list the adapter and the count text are left untouched,
					// so whatever a previous load showed stays on screen.
					if (babyList != null && babyList.size() > 0) {
						adapter = new MyBabyAdapter(getActivity(), babyList);
						listview.setAdapter(adapter);

						// Five is the per-user limit; with 3 babies the text offers 5 - 3 = 2 more
						// slots, while 5 or more hides the add button and turns the flag off.
						if (babyList.size() < 5) {
							isCnaAddBaby = true;
							mybaby_nub_tv.setText("宝贝资料不可删除，还可添加" + (5 - babyList.size()) + "个宝贝哟！");
						} else {
							mybaby_nub_tv.setText("宝贝名额已满，不可以再添加咯！");
							addBaby_tv.setVisibility(View.GONE);
							isCnaAddBaby = false;
						}
					}
				}
			} else {

				// Same capacity handling as the branch above, applied to the list returned without
				// a user id.
				List<BabyInfoEntity> babyList = bafyInfo.getBabyListByUserId(dbHelper);
				if (babyList != null && babyList.size() > 0) {
					adapter = new MyBabyAdapter(getActivity(), babyList);
					listview.setAdapter(adapter);
					
					if (babyList.size() < 5) {
						isCnaAddBaby = true;
						mybaby_nub_tv.setText("宝贝资料不可删除，还可添加" + (5 - babyList.size()) + "个宝贝哟！");
					} else {
						mybaby_nub_tv.setText("宝贝名额已满，不可以再添加咯！");
						addBaby_tv.setVisibility(View.GONE);
						isCnaAddBaby = false;
					}
				}
			}

		} catch (Exception e) {
			// Any failure while reading the database is printed and swallowed, so the screen keeps
			// its previous state.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			showLoading();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		case R.id.mybaby_addBaby_tv:
			// Login is checked before capacity; a logged-out user is sent to the login screen,
			// which is started without a request code, so returning from it does not trigger a
			// reload.
			if (UserLoginInfo.getLoginfo().isLogin()) {
				if (isCnaAddBaby) {
					intent = new Intent(activity, AddBabyActivity.class);
					// The item click uses the same request code 1001, and onActivityResult ignores
					// both code and result, reloading the list either way.
					startActivityForResult(intent, 1001);
				} else {
					toast("已经有5个宝宝，不能再添加！");
				}
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("TAG", "BabyTiebaAllFragment.onActivityResult-->" + requestCode);

		// 延迟刷新宝贝列表
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadLocBabyInfoList();
			}
		}, 500);

	}

	public class MyBabyListClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked row's item is cast to BabyInfoEntity; its objectId is passed as a string
			// through concatenation, so a null id arrives as the text "null".
			BabyInfoEntity bean = (BabyInfoEntity) listview.getItemAtPosition(position);
			Intent intent = new Intent(activity, MyBabyDataActivity.class);
			intent.putExtra("objectId", bean.getObjectId() + "");
			startActivityForResult(intent, 1001);
		}
	}

	/** 显示加载对话框并重新加载数据 */
	private void showLoading() {
		// The dialog is hidden in the same delayed runnable right after the reload; because
		// loadLocBabyInfoList catches its own exceptions, that hide call is always reached.
		showProgressDialog();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadLocBabyInfoList();
				hideProgressDialog();
			}
		}, 500);
	}

	@Override
	public void changeSkin() {
		// Re-applies the header and add-button backgrounds from the current Config.BADYSEX.
		initSkin();
	}
}
