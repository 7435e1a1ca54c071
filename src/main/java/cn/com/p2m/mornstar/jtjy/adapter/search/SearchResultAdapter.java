/*
 * Binds a search result row with the question, the category label, an HTML-rendered snippet and a
 * "来自：《…》" source line, then restyles the category label from the static menu dictionary held by
 * MyApplication. That dictionary must already have been stored through MyApplication.setMenuList.
 * Until then, the label keeps the derivation text set just above and its existing background.
 */
package cn.com.p2m.mornstar.jtjy.adapter.search;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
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
		// The label's name and background depend on the channel number, not on the derivation text
		// written into the same view two lines earlier.
		initTextViewData(channelTV,t.getChannel());
	}

	/**
	 * 分类标签：显示dictionary_id等于kind的科普分类名称，背景取Config.colors[kind-1]（限定在0..7）
	 */
	private void initTextViewData(TextView tv, int kind) {
		// 科普分类还没有加载时不改动标签
		if (MyApplication.getMenuList() == null || MyApplication.getMenuList().size() <= 0) {
			return;
		}
		// Example: kind 3 gives index 2; kind 0 or a negative kind clamps to 0, and kind 12 clamps
		// to 7. This keeps the index inside the eight-entry colors array.
		int index = kind - 1;
		if (index < 0) {
			index = 0;
		}
		if (index >= 8) {
			index = 7;
		}
		// These are the defaults when no dictionary_id matches: the first menu entry's name and
		// resource 0. setBackgroundResource treats 0 as removing the background.
		String txtName = MyApplication.getMenuList().get(0).getName();
		int bgColor = 0;
		for (int i = 0, size = MyApplication.getMenuList().size(); i < size; i++) {
			if (kind == MyApplication.getMenuList().get(i).getDictionary_id()) {
				txtName = MyApplication.getMenuList().get(i).getName();
				bgColor = Config.colors[index];
				break;
			}
		}
		tv.setText(txtName);
		tv.setBackgroundResource(bgColor);
	}

	@Override
	public int layout() {
		return R.layout.search_result_liatview_item;
	}

}
