/*
 * Fills each search home list row with a result's question text and its source, wrapped in 《》
 * title marks. Through string concatenation, a null derivation shows as 《null》.
 */
package cn.com.p2m.mornstar.jtjy.adapter.search;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.search.main.ResultKenenglistEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class SearchHomeItemAdapter extends CommonAdapter<ResultKenenglistEntity>{

	public SearchHomeItemAdapter(Context ctx, List<ResultKenenglistEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, ResultKenenglistEntity t) {
		viewHolder.setText(R.id.search_item_question, t.getIssue());
		viewHolder.setText(R.id.search_item_provenance, "《"+t.getDerivation()+"》");
	}

	@Override
	public int layout() {
		return R.layout.search_home_listview;
	}

}
