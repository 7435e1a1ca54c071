/*
 * Binds one vaccination schedule entry to a row: the date, vaccine name and method with Chinese
 * labels, the dose number in the form 第N次, and a required/optional badge. The colour theme comes
 * from the static Config.BADYSEX, which is read again on every bind, so a change to it affects
 * rows bound afterwards.
 */
package cn.com.p2m.mornstar.jtjy.adapter.vaccinetime;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.vaccinetime.VaccineTimeDetailEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class VaccineTimeAdapter extends CommonAdapter<VaccineTimeDetailEntity>{
	private Context context;

	public VaccineTimeAdapter(Context ctx, List<VaccineTimeDetailEntity> datas) {
		super(ctx, datas);
		this.context = ctx;
	}

	@Override
	public void convert(ViewHolder viewHolder, VaccineTimeDetailEntity t) {
		viewHolder.setText(R.id.vaccinetime_listview_preventTime_tv, "注射时间:"+t.getVaccineDate());
		viewHolder.setText(R.id.vaccinetime_listview_vaccineName_tv, "疫苗名称:"+t.getVaccineName());
		viewHolder.setText(R.id.vaccinetime_listview_preventName_tv, "方式:"+t.getVaccineHand());
		TextView v = viewHolder.getView(R.id.vaccinetime_listview_howNub_tv);
		TextView daTv = viewHolder.getView(R.id.vaccinetime_listview_note_tv);
		// Only the boy value selects blue. The default girl value 2, and any other value, falls
		// through to the pink text colour and the plain round badge.
		if(Config.BADYSEX == Config.BADYSEX_BOY){
			v.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			daTv.setBackgroundResource(R.drawable.vaccinetime_round_blue_bg_shape);
		}else{
			v.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			daTv.setBackgroundResource(R.drawable.vaccinetime_round_bg_shape);
		}
		// Example: a vaccine count of 2 renders as 第2次, in the colour chosen above.
		viewHolder.setText(R.id.vaccinetime_listview_howNub_tv, "第"+t.getVaccineCount()+"次");
		if(t.getIsMust() == 1){ //1 是必打,其他是选打
			daTv.setText("必打");
		}else{
			daTv.setText("选打");
		}
	}

	@Override
	public int layout() {
		return R.layout.vaccinetime_listview_item;
	}

}
