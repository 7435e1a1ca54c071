/*
 * A dialog that shows the progress_wait layout in a centred window sized from dp arguments and
 * spins the img_loading image while it is shown. onStart starts the progress_round animation and
 * onStop clears it, so the image turns only between show and dismiss.
 */
package cn.com.p2m.mornstar.jtjy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;

/**
 * 等待中的进度框：居中显示一个旋转的图标和"加载中"文字。
 */
public class WaitProgressDialogs extends Dialog {

	private ImageView imgLoading;

	/**
	 * @param width 窗口宽度(dp)
	 * @param height 窗口高度(dp)
	 */
	public WaitProgressDialogs(Context context, int theme, int width, int height) {
		super(context, theme);
		setContentView(R.layout.progress_wait);
		imgLoading = (ImageView) findViewById(R.id.img_loading);
		float density = context.getResources().getDisplayMetrics().density;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The sizes arrive in dp and are turned into pixels with the screen density, truncating
		// the result; for example 120 dp at density 1.5 gives 180 px.
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	/** 显示时开始转动 */
	@Override
	protected void onStart() {
		super.onStart();
		imgLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
	}

	@Override
	protected void onStop() {
		super.onStop();
		imgLoading.clearAnimation();
	}
}
