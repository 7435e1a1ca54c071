package cn.com.p2m.mornstar.jtjy.adapter.search;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.search.result.SearchListSousuolistEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<SearchListSousuolistEntity>{

	public SearchResultAdapter(Context ctx, List<SearchListSousuolistEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, SearchListSousuolistEntity t) {
		viewHolder.setText(R.id.home_listview_question, t.getIssue());
		viewHolder.setText(R.id.home_listview_classification, t.getDerivation());
		viewHolder.setHtmlForText(R.id.home_listview_answer, t.getSearchContent());
		viewHolder.setText(R.id.home_listview_provenance, "来自：《"+t.getDerivation()+"》");
		//更改标签为通用的颜色
		TextView channelTV = viewHolder.getView(R.id.home_listview_classification);
		initTextViewData(channelTV,t.getChannel());
	}

	@Override
	public int layout() {
		return R.layout.search_result_liatview_item;
	}

}
