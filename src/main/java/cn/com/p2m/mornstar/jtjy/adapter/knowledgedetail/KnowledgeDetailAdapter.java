/*
 * Binds knowledge entries to list rows: the question text, the answer rendered as HTML, the source
 * title wrapped in book quotes, and a category label. The label's name and background colour come
 * from the application-wide menu list, matched by the entry's numeric channel against each menu
 * entry's dictionary_id.
 */
package cn.com.p2m.mornstar.jtjy.adapter.knowledgedetail;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.knowledgedetail.KnowledgeDetailListEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 知识专区ListVIew适配器
 * 
 */
public class KnowledgeDetailAdapter extends CommonAdapter<KnowledgeDetailListEntity> {

	public KnowledgeDetailAdapter(Context context, List<KnowledgeDetailListEntity> datas) {
		super(context, datas);

	}

	@Override
	public void convert(ViewHolder viewHolder, KnowledgeDetailListEntity t) {

		viewHolder.setText(R.id.knowledgeDetai_listview_question, t.getIssue());

		viewHolder.setHtmlForText(R.id.knowledgeDetai_listview_answer, t.getSearchContent());

		viewHolder.setText(R.id.knowledgeDetai_listview_provenance, "来自：《" + t.getDerivation() + "》");

		TextView txtClassification = viewHolder.getView(R.id.knowledgeDetai_listview_classification);

		// The channel string must parse as an integer; a non-numeric or null value makes
		// Integer.parseInt throw while the row is being bound.
		initTextViewDatas(txtClassification, Integer.parseInt(t.getChannel()));

	}

	/**
	 * TextView根据类型渲染颜色
	 */
	private void initTextViewDatas(TextView tv, int kind) {
		if (MyApplication.getMenuList() != null && MyApplication.getMenuList().size() > 0) {
			Logs.i("TAG", "=====>" + kind);
			// The colour index is the channel minus one, clamped to 0..7: channel 3 gives index 2,
			// channel 0 gives 0, and channel 12 gives 7.
			int s = kind - 1;
			if (s < 0) {
				s = 0;
			}
			if (s >= 8) {
				s = 7;
			}
			// If no menu entry matches, the label shows the first menu entry's name and color
			// stays 0, which setBackgroundResource treats as removing the background.
			int color = 0;
			String txtName = MyApplication.getMenuList().get(0).getName();
			for (int i = 0, size = MyApplication.getMenuList().size(); i < size; i++) {
				if (kind == MyApplication.getMenuList().get(i).getDictionary_id()) {
					txtName = MyApplication.getMenuList().get(i).getName();
					color = Config.colors[s];
					break;
				}
			}
			tv.setText(txtName);
			tv.setBackgroundResource(color);
		} else {
			return;
		}
	}

	@Override
	public int layout() {
		return R.layout.knowledgedetail_listview_item;
	}

}
