/*
 * Renders each growth-assessment record as one sentence. The sentence starts with an optional date
 * from DateFormatUtil, followed by a fixed message that depends on whether the result is "正常".
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.three.babycrowlist.BabyCrowListItem;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 首页第三页面发展评估记录LisView适配器
 * 
 */
public class MainThreeRecordAdapter extends CommonAdapter<BabyCrowListItem>{

	
	
	public MainThreeRecordAdapter(Context context, List<BabyCrowListItem> list) {
		super(context, list);
	}

	@Override
	public void convert(ViewHolder viewHolder, BabyCrowListItem t) {
		
		String strDate = "";
		// An assessDate of 0 means no date, and strDate is left empty.
		if( t.getAssessDate() != 0){
			long time = t.getAssessDate();
			strDate = String.valueOf(DateFormatUtil.getDate(time));
		}
		
		// Calling equals on the literal keeps a null result from throwing; null or any other value
		// falls to the deviation message.
		if("正常".equals(t.getAssessResult())){
			// The date is joined to the message with no separator between them.
			viewHolder.setText(R.id.main_three_record_text,strDate+"您进行了儿童标准成长发育曲线的评估，评估结果在"+t.getAssessResult()
					+"的范围内！");
		}else{
			viewHolder.setText(R.id.main_three_record_text,strDate+"您进行了儿童标准成长发育曲线的评估，评估结果存在小幅度偏差，专家会给您建议 ，请注意查收消息。");
		}
		
	}

	@Override
	public int layout() {
		return R.layout.main_three_recordlistview;
	}

}
