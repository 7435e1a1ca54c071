/*
 * Shows triage images full screen in a ViewPager with a position label. initGui finds the views,
 * initAction ties page changes to the label, and initData reads the URL list and start index from
 * the intent, sets the adapter and jumps to the start page. The adapter and the label both read
 * urls, so initData must set it before either is used.
 */
package cn.com.p2m.mornstar.jtjy.activity.my;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

/**
 * 分诊详情图片查看：左右滑动查看分诊附带的图片。
 * 需要"image_urls"（图片地址列表）和"image_index"（先显示第几张），由MyTriageDetailFragment传入。
 */
public class MyTriageDetailImagePagerActivity extends BaseActivity {

	private ViewPager mPager;
	/** 页码指示 如 2/4 */
	private TextView mIndicator;
	private ArrayList<String> urls;

	@Override
	protected int getContentLayout() {
		return R.layout.comment_info_image_detail_pager;
	}

	@Override
	protected void initGui() {
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (TextView) findViewById(R.id.indicator);
	}

	@Override
	protected void initAction() {
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	@Override
	protected void initData() {
		// The image_urls extra is required, because getCount and showIndicator both call
		// urls.size().
		urls = getIntent().getStringArrayListExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setCurrentItem(index);
		// The label is set explicitly because the first page may not fire onPageSelected. Reading
		// getCurrentItem gives the position the pager actually took; for example, index 2 with
		// four images shows 3/4.
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Positions are zero-based, so one is added: position 0 of 4 shows 1/4.
		mIndicator.setText((position + 1) + "/" + urls.size());
	}

	@Override
	public void onBackPressed() {
		// 没有Fragment栈，返回键直接关闭
		finish();
	}

	@Override
	public void changeSkin() {
	}

	/**
	 * 每页一张图片，加载完成或失败后隐藏进度条
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated fresh, added to the container and returned as its own key,
			// which isViewFromObject matches by identity and destroyItem removes.
			View page = LayoutInflater.from(activity).inflate(
					R.layout.mytriage_detail_image_detail, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			// Declared final so the load callback can hide the spinner whether the image arrives
			// or fails.
			final ProgressBar loading = (ProgressBar) page.findViewById(R.id.loading);
			ImageHelper.getSingleton(activity).load(1, urls.get(position), image,
					R.drawable.ic_stub, R.drawable.ic_error, new Callback() {
						@Override
						public void onSuccess() {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onError() {
							loading.setVisibility(View.GONE);
						}
					});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
