/*
 * A ViewPager subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package cn.com.p2m.mornstar.jtjy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 标签页用的ViewPager。
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
