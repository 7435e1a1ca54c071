/*
 * Lists the user's questions. The question body is rendered as HTML through setHtmlForText, and
 * the question date is formatted with DateFormatUtil.getDate.
 */
package cn.com.p2m.mornstar.jtjy.adapter.my;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.my.QuestionList;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 我的-我问我答问题LisView适配器
 * 
 */
public class MyQuestionAdapter extends CommonAdapter<QuestionList> {

	public MyQuestionAdapter(Context context, List<QuestionList> datas) {
		super(context, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, QuestionList t) {
		
		viewHolder.setHtmlForText(R.id.myAskquestion_content_tv, t.getQuestionContent());
		
		// The timestamp is formatted with getDate here, whereas the triage list formats its dates
		// with getDateColl.
		String time = DateFormatUtil.getDate(t.getQuestionDate());
		
		viewHolder.setText(R.id.myAskquestion_askTime_tv,time);
	}
 
	@Override
	public int layout() {
		return R.layout.myaskquestion_listview_item;
	}

}
