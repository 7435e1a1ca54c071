/*
 * Handles a click on a check box or its container. A user who is not logged in is sent to
 * LoginActivity and the box stays as it was. Otherwise the box is flipped by hand, and the
 * listener's index is added to or removed from MyApplication's selection to match.
 */
package cn.com.p2m.mornstar.jtjy.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;

public class CheckBoxClickListener implements android.view.View.OnClickListener {

	private Context context;
	/** 用来标记按钮 **/
	private Integer mIndex;
	private CheckBox box;

	public CheckBoxClickListener(Context context, CheckBox box,
			Integer index) {
		this.box = box;
		this.context = context;
		mIndex = index;
	}

	@Override
	public void onClick(View v) {
		if (!UserLoginInfo.getInstances().isLogin()) {
			context.startActivity(new Intent(context, LoginActivity.class));
		}else{
			if (box.isChecked()) {
				box.setChecked(false);
				MyApplication.getInstance().removeDicMenyByIndex(mIndex);
			} else {
				box.setChecked(true);
				MyApplication.getInstance().putDicMenyByIndex(mIndex);
			}
		}
	}
}
