/*
 * Shows each assessment-record bean in the 我的 section as a single text line taken from getRecord.
 * The row shows no date or other fields, so any formatting must already be in the record string.
 */
package cn.com.p2m.mornstar.jtjy.adapter.my;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.MainThreeRecordBean;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 我的-发展评估记录LisView适配器
 * 
 */
public class MyAssessmentRecortAdapter extends CommonAdapter<MainThreeRecordBean> {

	public MyAssessmentRecortAdapter(Context context, List<MainThreeRecordBean> datas) {
		super(context, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, MainThreeRecordBean t) {
		viewHolder.setText(R.id.myassessmentrecort_content_tv, t.getRecord());
	}

	@Override
	public int layout() {
		return R.layout.myassessmentrecort_listview_item;
	}

}
