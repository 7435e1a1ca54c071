/*
 * Shows a three-page image guide and routes onward when the user taps the button on its last page.
 * initData fills the asset file names, then initAd builds the ViewPager with a GalleryAdapter and
 * a page listener. That listener moves the selected dot and shows the button only on page index 2.
 * The click checks the local database for a default baby and posts a message to mHandler, whose
 * handler calls gotoWhere to mark the guide as seen, open the main or baby data screen and finish.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.BabyDataActivity;
import cn.com.p2m.mornstar.jtjy.adapter.GalleryAdapter;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 进入APP的欢迎界面（引导界面）
 * 
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes for mHandler: GO_MAIN leads to gotoWhere(1), GO_BABYINFO to gotoWhere(2).
	 */
	private static final int GO_MAIN = 1000;
	private static final int GO_BABYINFO = 1001;
	private ViewPager viewPager;
	private GalleryAdapter madapter;
	private String[] picNames;
	private ArrayList<View> dots;
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo = null;
	private Button ljtyButton;

	private void inintPictureArray() {
		// Asset file names for the pages; their count, 3, is the modulus onPageSelected uses to
		// pick a dot.
		picNames = new String[] { "guide_01.png", "guide_02.png", "guide_03.png" };
	}

	@Override
	protected int getContentLayout() {
		return R.layout.gallery_layout;
	}

	@Override
	protected void initGui() {
		ljtyButton = (Button) findViewById(R.id.ljtyButton);
	}

	@Override
	protected void initAction() {
		ljtyButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The names must exist before initAd runs, because the adapter and the page listener both
		// read picNames.
		inintPictureArray();
		initAd();
		dbHelper = DBOpenHelper.getInstance(activity);
		bafyInfo = new BabyInfoImpl();
	}

	@Override
	public void changeSkin() {
	}

	/**
	 * 通过文件名获取assets目录下的图片
	 * 
	 * @param drawableString
	 *            文件名
	 * @return 图片，读取失败时为null
	 */
	public Drawable getDrawableFromAssets(String drawableString) {
		BitmapDrawable drawable;
		// The stream is closed in the finally block even if decoding throws; an IOException from
		// opening or closing the asset yields null.
		try {
			InputStream in = getAssets().open(drawableString);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			drawable = new BitmapDrawable(bitmap);
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
			drawable = null;
		}
		return drawable;
	}

	public void initAd() {
		dots = new ArrayList<View>();
		// 三个引导页指示点
		dots.add(this.findViewById(R.id.newguideactivity_dot_0));
		dots.add(this.findViewById(R.id.newguideactivity_dot_1));
		dots.add(this.findViewById(R.id.newguideactivity_dot_2));

		viewPager = (ViewPager) findViewById(R.id.helpcentershowactivity_vp);

		madapter = new GalleryAdapter(this, picNames);
		viewPager.setAdapter(madapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int oldPosition = 0;

			public void onPageSelected(int position) {
				// Highlights the new page's dot, then resets the previous one; e.g. going from
				// page 0 to 1 sets dot 1 to point_down, dot 0 to point_up and oldPosition to 1.
				dots.get(position % picNames.length).setBackgroundResource(R.drawable.point_down);
				dots.get(oldPosition).setBackgroundResource(R.drawable.point_up);
				oldPosition = position % picNames.length;

				// The enter button is visible only on the third page, index 2, and hidden again
				// when paging back.
				if (position == 2) {
					ljtyButton.setVisibility(View.VISIBLE);
				} else {
					ljtyButton.setVisibility(View.INVISIBLE);
				}
			}

			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GO_MAIN:
				gotoWhere(1);
				break;
			case GO_BABYINFO:
				gotoWhere(2);
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == ljtyButton) {
			// 判断是否有信息保存到本地数据库中
			try {

				// If the database lookup throws, the exception is printed and no message is sent,
				// so the guide stays open.
				if (bafyInfo.isHasDefaultBady(dbHelper)) {
					mHandler.sendEmptyMessageDelayed(GO_MAIN, 0);
				} else {
					mHandler.sendEmptyMessageDelayed(GO_BABYINFO, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void gotoWhere(int isGoMain) {
		// Stores isFirstIn as false before starting the next screen; finish afterwards takes the
		// guide off the back stack.
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		// 启动主界面或宝宝资料界面
		Intent intent = null;
		switch (isGoMain) {
		case 1:
			intent = new Intent(this, MainActivity.class);
			break;
		case 2:
			intent = new Intent(this, BabyDataActivity.class);
			break;

		default:
			break;
		}
		startActivity(intent);
		// 结束引导界面
		finish();
	}
}
