/*
 * Lists triage records using the same row layout and view ids as the question list. Here the
 * content is set as plain text rather than HTML, and the date comes from
 * DateFormatUtil.getDateColl.
 */
package cn.com.p2m.mornstar.jtjy.adapter.my;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.mytriage.MyTriageListEntity;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 我的-分诊记录LisView适配器
 * 
 */
public class MyTriageRecordAdapter extends CommonAdapter<MyTriageListEntity> {

	public MyTriageRecordAdapter(Context context, List<MyTriageListEntity> datas) {
		super(context, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, MyTriageListEntity t) {
		
		viewHolder.setText(R.id.myAskquestion_content_tv, t.getQuestionContent());
		
		String time = DateFormatUtil.getDateColl(t.getQuestionDate());
		
		viewHolder.setText(R.id.myAskquestion_askTime_tv,time);
	}
 
	@Override
	public int layout() {
		// This layout is shared with the question list, so changing it affects both screens.
		return R.layout.myaskquestion_listview_item;
	}

}
