/*
 * Binds discovery rows with a name, a description and an icon whose drawable id is parsed from a
 * string. Each row's checkbox gets a CheckBoxChanageListener built from the adapter's context and
 * the item's id.
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.content.Context;
import android.widget.CheckBox;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.MainFourBean;
import cn.com.p2m.mornstar.jtjy.listener.CheckBoxChanageListener;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 首页第四页LisView适配器
 * 
 */
public class MainFourFragmentAdapter extends CommonAdapter<MainFourBean> {

	/**
	 * Kept here so convert can pass it to each checkbox listener.
	 */
	private Context context;

	public MainFourFragmentAdapter(Context context, List<MainFourBean> datas) {
		super(context, datas);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder viewHolder, MainFourBean t) {
		viewHolder.setText(R.id.main_four_findName_tv, t.getFindName());
		viewHolder.setText(R.id.main_four_findDese_tv, t.getFindDese());
		viewHolder.setImageResource(R.id.main_four_findImage_iv, Integer.parseInt(t.getFindImage()));

		CheckBox ckf = viewHolder.getView(R.id.main_four_check);
		// setOnCheckedChangeListener replaces any earlier listener on each bind, so checkbox
		// changes are reported with the id of the item that is currently bound.
		ckf.setOnCheckedChangeListener(new CheckBoxChanageListener(context, t.getId()));
	}

	@Override
	public int layout() {
		return R.layout.main_four_listview_item;
	}
}
