package cn.com.p2m.mornstar.jtjy.utils;

import android.view.View;

/**
 * 控件尺寸
 */
public class WidgetController {

	/**
	 * 测量控件的宽度(px)
	 */
	public static int getWidth(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredWidth();
	}
}
