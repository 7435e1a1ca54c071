/*
 * Binds each time-line entry to a grow_item_layout row. convert first tints the year and month
 * texts, the three line views and the dot image. It uses the blue set when Config.BADYSEX equals
 * Config.BADYSEX_BOY and the pink set otherwise. It then shows the year, month or day sub-layout
 * according to which date field of the entity is filled.
 */
package cn.com.p2m.mornstar.jtjy.adapter.babytime;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.babytime.BabyTimeListEntity;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 宝宝时光轴适配器
 */
public class BabyGrowTimeAdapter extends CommonAdapter<BabyTimeListEntity> {
	/**
	 * Kept from the constructor because convert needs getResources() to turn colour ids into
	 * colour values for setTextColor.
	 */
	private Context context;

	public BabyGrowTimeAdapter(Context context, List<BabyTimeListEntity> datas) {
		super(context, datas);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder viewHolder, BabyTimeListEntity t) {
		TextView yearTv = (TextView) viewHolder.getView(R.id.grow_item_year_month_tv);
		TextView monthTv = (TextView) viewHolder.getView(R.id.grow_item_mon_tv);
		TextView dayTv = (TextView) viewHolder.getView(R.id.grow_item_day_tv);
		TextView contentTv = (TextView) viewHolder.getView(R.id.grow_item_content_tv);
		ImageView roundRedIv = (ImageView) viewHolder.getView(R.id.grow_item_round_red_iv);
		LinearLayout yearLlayout = (LinearLayout) viewHolder.getView(R.id.grow_item_year_layout);
		LinearLayout monLlayout = (LinearLayout) viewHolder.getView(R.id.grow_item_mon_layout);
		LinearLayout dayLlayout = (LinearLayout) viewHolder.getView(R.id.grow_item_day_layout);

		// Config.BADYSEX is a shared value read again on every bind. Rows bound after it changes
		// take the new colours, while rows already shown keep the old ones until they are bound
		// again.
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			yearTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			monthTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			viewHolder.getView(R.id.grow_item_color_line_view).setBackgroundResource(R.color.jtjy_main_blue_color);
			viewHolder.getView(R.id.grow_item_color_line_2_view).setBackgroundResource(R.color.jtjy_main_blue_color);
			viewHolder.getView(R.id.grow_item_color_line_3_view).setBackgroundResource(R.color.jtjy_main_blue_color);
			roundRedIv.setImageResource(R.drawable.video_boy_jindu);
		} else {
			yearTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			monthTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			viewHolder.getView(R.id.grow_item_color_line_view).setBackgroundResource(R.color.jtjy_main_pink_color);
			viewHolder.getView(R.id.grow_item_color_line_2_view).setBackgroundResource(R.color.jtjy_main_pink_color);
			viewHolder.getView(R.id.grow_item_color_line_3_view).setBackgroundResource(R.color.jtjy_main_pink_color);
			roundRedIv.setImageResource(R.drawable.shipin_bofang_jindudian);
		}
		// A branch runs only when exactly one of year, month and day is non-empty. For example,
		// year empty, month "5" and day empty shows only the month layout, with the text "5月".
		// With two or more fields filled, or none, no branch matches and the row's visibility and
		// texts stay as they already were.
		if (StringTools.isNotEmpty(t.getYear()) && StringTools.isEmpty(t.getMon()) && StringTools.isEmpty(t.getDay())) {
			yearLlayout.setVisibility(View.VISIBLE);
			monLlayout.setVisibility(View.GONE);
			dayLlayout.setVisibility(View.GONE);
			yearTv.setText(t.getYear() + "年");
		}
		if (StringTools.isEmpty(t.getYear()) && StringTools.isNotEmpty(t.getMon()) && StringTools.isEmpty(t.getDay())) {
			yearLlayout.setVisibility(View.GONE);
			monLlayout.setVisibility(View.VISIBLE);
			dayLlayout.setVisibility(View.GONE);
			monthTv.setText(t.getMon() + "月");
		}
		if (StringTools.isEmpty(t.getYear()) && StringTools.isEmpty(t.getMon()) && StringTools.isNotEmpty(t.getDay())) {
			yearLlayout.setVisibility(View.GONE);
			monLlayout.setVisibility(View.GONE);
			dayLlayout.setVisibility(View.VISIBLE);
			dayTv.setText(t.getDay() + "日");
			// Only day rows set the content text; year and month rows show just their heading.
			contentTv.setText(t.getContent());
		}
	}

	@Override
	public int layout() {
		return R.layout.grow_item_layout;
	}
}
