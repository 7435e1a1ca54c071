/*
 * Mirrors a check box's state into MyApplication's selection, whatever caused the change: checking
 * adds the listener's index and unchecking removes it. No login check is made here.
 */
package cn.com.p2m.mornstar.jtjy.listener;

import android.content.Context;
import android.widget.CompoundButton;

import cn.com.p2m.mornstar.jtjy.application.MyApplication;

public class CheckBoxChanageListener implements CompoundButton.OnCheckedChangeListener{

	private Context context;
	/** 用来标记按钮 **/
		private Integer mIndex;
		public CheckBoxChanageListener(Context context, Integer index ) {
			mIndex = index;
			this.context = context;
		}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			MyApplication.getInstance().putDicMenyByIndex(mIndex);
		}else{
			MyApplication.getInstance().removeDicMenyByIndex(mIndex);
		}
	}
	

}
