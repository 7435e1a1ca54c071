package cn.com.p2m.mornstar.jtjy.adapter.babytieba;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.my.MytiebaListEntity;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * Lists the user's own posts with formatted date and title. A delete checkbox is shown only for
 * entities whose isDelete flag is nonzero. Each tick is written back to its entity through
 * setChecked, so the selection can be read from the data list instead of the views.
 */
public class MyTiebaAdapter extends CommonAdapter<MytiebaListEntity> {

	private Context context;
	public boolean isSelete;
	public MyTiebaAdapter(Context context, List<MytiebaListEntity> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public int layout() {
		return R.layout.mytieba_listview_item;
	}

	@Override
	public void convert(ViewHolder viewHolder, final MytiebaListEntity t) {
		String time = DateFormatUtil.getDateMy(t.getPostedDate());
		viewHolder.setText(R.id.mytieba_listview_time, time);
		viewHolder.setText(R.id.mytieba_listview_title, t.getTitle());
		CheckBox box = (CheckBox) viewHolder.getView(R.id.mytieba_delete_checkbox);
		// The checkbox style follows the global Config.BADYSEX. BADYSEX_BOY picks the first
		// selector; any other value picks the second.
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			box.setButtonDrawable(R.drawable.main_four_checkbox_bg_selector);
		}else{
			box.setButtonDrawable(R.drawable.main_four_checkbox_bg_selector_2);
		}
		//删除
		
		if (t.getIsDelete() == 0) {
			box.setVisibility(View.GONE);
		}else{
			box.setVisibility(View.VISIBLE);
		}
		
		// The listener captures this row's entity t, which is declared final so the anonymous
		// class can use it. A tick therefore always updates the entity bound in this call.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				t.setChecked(isChecked);
			}
		});
		// The checked state lives on the entity, so a row restores its tick when it is shown
		// again; set after this row's listener replaces a recycled row's.
		box.setChecked(t.isChecked());
	}

}
