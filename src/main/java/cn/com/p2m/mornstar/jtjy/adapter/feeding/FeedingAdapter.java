/*
 * Binds popular-knowledge entities into main_one_listview_item rows, each labelled with a category
 * from the application-wide menu list. The label's text and background come from
 * initTextViewDatas, which matches the entity's channel against each menu entry's dictionary_id.
 */
package cn.com.p2m.mornstar.jtjy.adapter.feeding;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppPoluarknowledgesListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class FeedingAdapter extends CommonAdapter<KoppPoluarknowledgesListEntity> {

	public FeedingAdapter(Context context,List<KoppPoluarknowledgesListEntity> data) {
		super(context,data);
	}

	@Override
	public void convert(ViewHolder viewHolder, KoppPoluarknowledgesListEntity entity) {
		viewHolder.setText(R.id.home_listview_question,entity.getIssue());
		viewHolder.setHtmlForText(R.id.home_listview_answer, entity.getSearchContent());
		// A null derivation is concatenated as the literal text null inside the brackets.
		viewHolder.setText(R.id.home_listview_provenance, "来自：《"+entity.getDerivation()+"》");
		TextView typeNameTV = viewHolder.getView(R.id.home_listview_classification);
		initTextViewDatas(typeNameTV, entity.getChannel());
	}
	

	/**
	 * Returns without touching the label when the menu list is null or empty. The colour index is
	 * type - 1 clamped to 0..7, so type 3 uses Config.colors[2] and type 12 uses colors[7].
	 * Without a matching dictionary_id, the label shows the first menu entry's name and gets
	 * background resource 0, which clears its background.
	 */
	private void initTextViewDatas(TextView tv, int type) {
		if (MyApplication.getMenuList() == null || MyApplication.getMenuList().size() <= 0) {
			return;
		}
		Logs.i("TAG", "=====>" + type);
		int index = type - 1;
		if (index < 0) {
			index = 0;
		}
		if (index >= 8) {
			index = 7;
		}

		String txtName = MyApplication.getMenuList().get(0).getName();
		int bgColor = 0;

		for (int i = 0, size = MyApplication.getMenuList().size(); i < size; i++) {
			if (type == MyApplication.getMenuList().get(i).getDictionary_id()) {
				txtName = MyApplication.getMenuList().get(i).getName();
				bgColor = Config.colors[index]; // 背景色 颜色值
				break;
			}
		}

		tv.setText(txtName);
		tv.setBackgroundResource(bgColor);
	}

	@Override
	public int layout() {
		return R.layout.main_one_listview_item;
	}
}
