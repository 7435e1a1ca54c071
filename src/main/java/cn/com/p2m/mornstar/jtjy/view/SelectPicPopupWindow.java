/*
 * Wraps one PopupWindow built from the alert_dialog layout. The caller's listener gets the clicks
 * on the take-photo and pick-photo buttons, and the cancel button closes the popup through
 * dismiss. The window is created once in the constructor, so showAtLocation, isShowing and dismiss
 * all act on that same instance.
 */
package cn.com.p2m.mornstar.jtjy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.p2m.mornstar.jtjy.R;

/**
 * 选择头像/图片来源的底部弹窗：拍照、从相册选择、取消。
 * 拍照和相册两个按钮交给调用者的监听处理，取消或点弹窗外面则关闭。
 */
public class SelectPicPopupWindow {

	private PopupWindow popupWindow;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View menuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 宽度铺满，高度自适应；可获得焦点，点外面关闭
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// On older Android versions a PopupWindow only closes on an outside touch when it has a
		// background, so a fully transparent one is set next to setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
