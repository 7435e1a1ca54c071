/*
 * Binds popular-knowledge entities into main_one_listview_item rows without the menu lookup. The
 * classification slot shows the derivation and the provenance slot shows the author, both as plain
 * text.
 */
package cn.com.p2m.mornstar.jtjy.adapter.home;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppPoluarknowledgesListEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class HomeItemAdapter extends CommonAdapter<KoppPoluarknowledgesListEntity> {

	public HomeItemAdapter(Context context,List<KoppPoluarknowledgesListEntity> data) {
		super(context,data);
	}

	@Override
	public void convert(ViewHolder viewHolder, KoppPoluarknowledgesListEntity entity) {
		viewHolder.setText(R.id.home_listview_question,entity.getIssue());
		viewHolder.setText(R.id.home_listview_classification,entity.getDerivation());
		// The answer is the only field rendered as HTML.
		viewHolder.setHtmlForText(R.id.home_listview_answer, entity.getSearchContent());
		viewHolder.setText(R.id.home_listview_provenance,entity.getAuthor());
		
	}

	@Override
	public int layout() {
		return R.layout.main_one_listview_item;
	}
}
