/*
 * Renders each seek category as a single popup-menu row that shows only the entity's name.
 */
package cn.com.p2m.mornstar.jtjy.adapter.seek;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekListEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class SeekKindAdapter extends CommonAdapter<SeekListEntity>{

	public SeekKindAdapter(Context ctx, List<SeekListEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, SeekListEntity t) {
		viewHolder.setText(R.id.popmenu_item_tv, t.getName());
	}

	@Override
	public int layout() {
		return R.layout.popmenu_item;
	}

}
