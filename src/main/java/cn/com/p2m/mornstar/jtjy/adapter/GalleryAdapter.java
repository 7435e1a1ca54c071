/*
 * Builds one full-size ImageView per asset file name up front, decoding each file's bitmap into
 * that view's background. The views are then paged through a PagerAdapter. Positions are reduced
 * modulo the name count, so instantiateItem and destroyItem map a position onto the same prebuilt
 * view. clearHeap releases the bitmaps when the views are no longer needed.
 */
package cn.com.p2m.mornstar.jtjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {
	/** 图片资源 */
	private ArrayList<ImageView> images = null;
	private Context context = null;
	private String[] picNames;

	public GalleryAdapter(Context ctx, String[] picNames) {
		context = ctx;
		this.picNames = picNames;
		images = new ArrayList<ImageView>();
		// A view is added even when its image fails to load, so the view list stays the same
		// length as picNames and indexes stay aligned.
		for (int i = 0; i < picNames.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			try {
				InputStream is = context.getAssets().open(picNames[i]);
				Bitmap imgBitMap;
				try {
					imgBitMap = BitmapFactory.decodeStream(is);
				} finally {
					// The stream is closed in finally, so it is released even when decoding
					// throws.
					is.close();
				}
				BitmapDrawable bd = new BitmapDrawable(context.getResources(),
						imgBitMap);
				imageView.setBackgroundDrawable(bd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			images.add(imageView);
		}
	}

	@Override
	public int getCount() {
		return picNames.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a reference comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView(images.get(position % picNames.length));
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		view.addView(images.get(position % picNames.length));
		// With 3 names, position 4 gives 4 % 3 = 1, the second prebuilt view.
		return images.get(position % picNames.length);
	}

	public void clearHeap() {
		if (picNames == null || picNames.length<=0) {
			return;
		}
		try {
			for (int i = 0; i < images.size(); i++) {
				// Each background is cleared from its view before its bitmap is recycled, so no
				// view keeps a recycled bitmap. Views with no background are skipped.
				BitmapDrawable bd = (BitmapDrawable) images.get(i).getBackground();
				if (bd == null) {
					continue;
				}
				images.get(i).setBackgroundResource(0);
				bd.setCallback(null);
				bd.getBitmap().recycle();
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
