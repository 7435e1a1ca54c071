/*
 * Binds health triage entities into question-and-answer rows. Each row shows the asker's avatar,
 * nickname, question and baby age, the answerer's avatar, nickname and answer, and a category
 * label. Nicknames are coloured blue or pink by comparing Config.BADYSEX with Config.BADYSEX_BOY.
 * The category label uses the same menu-list lookup as the feeding list, keyed by question_sort.
 */
package cn.com.p2m.mornstar.jtjy.adapter.health;

import android.content.Context;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.main.two.HealthTriageListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import java.util.Date;
import java.util.List;

public class HealthMainListAdapter extends CommonAdapter<HealthTriageListEntity> {
	/**
	 * Kept for the ImageHelper singleton and for resolving colour resources in convert.
	 */
	private Context context;

	public HealthMainListAdapter(Context context,List<HealthTriageListEntity> mList) {
		super(context,mList);
		this.context = context;

	}

	@Override
	public void convert(ViewHolder viewHolder, HealthTriageListEntity t) {
		// An empty avatar path sets ic_stub directly, so no load is started.
		if (StringTools.isNotEmpty(t.getQAP())) {
			ImageHelper.getSingleton(context).load(1, t.getQAP(), (RoundImageView) viewHolder.getView(R.id.main_two_fragment_item_user_iv), R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			viewHolder.setImageResource(R.id.main_two_fragment_item_user_iv, R.drawable.ic_stub);
		}
		// When the nickname is empty, the name view is neither recoloured nor rewritten.
		if (StringTools.isNotEmpty(t.getQAnick())) {
			TextView userNameTv = viewHolder.getView(R.id.main_two_fragment_item_user_name_tv);
			if (Config.BADYSEX == Config.BADYSEX_BOY) {
				userNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			} else {
				userNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			}
			// This matches the four-letter text null, which is shown as 匿名 (anonymous) instead.
			if (t.getQAnick().equals("null")) {
				userNameTv.setText("匿名");
			} else {
				userNameTv.setText(t.getQAnick());
			}
		}
		if (StringTools.isNotEmpty(t.getQuestionContent())) {
			// Prefixed with 问: and rendered as HTML; an empty question leaves the view unchanged.
			viewHolder.setHtmlForText(
					R.id.main_two_fragment_item_user_question_tv,
					"问:" + t.getQuestionContent());
		}
		if (StringTools.isNotEmpty(t.getQP())) {
			ImageHelper.getSingleton(context).load(1, t.getQP(), (RoundImageView) viewHolder.getView(R.id.main_two_fragment_item_doctor_iv), R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			viewHolder.setImageResource(R.id.main_two_fragment_item_doctor_iv, R.drawable.ic_stub);
		}
		if (StringTools.isNotEmpty(t.getQnick())) {
			TextView qNameTv = viewHolder.getView(R.id.main_two_fragment_item_doctor_name_tv);
			if (Config.BADYSEX == Config.BADYSEX_BOY) {
				qNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			} else {
				qNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			}
			// Same "null" text rule as the asker's nickname.
			if (t.getQnick().equals("null")) {
				qNameTv.setText("匿名");
			} else {
				qNameTv.setText(t.getQnick());
			}
		}
		if (StringTools.isNotEmpty(t.getAnswer())) {
			viewHolder.setHtmlForText(R.id.main_two_fragment_item_doctor_answer_tv, "答:" + t.getAnswer());
		}
		// birth_date is passed to new Date as milliseconds since the epoch. The month count
		// between it and now is turned into an age string by DateUtil.getAge, and an empty result
		// leaves the baby age view unchanged.
		int totalMouth = DateUtil.getMonths(new Date(System.currentTimeMillis()), new Date(t.getBirth_date()));
		String dateTime = DateUtil.getAge(totalMouth);
		if (StringTools.isNotEmpty(dateTime)) {
			viewHolder.setText(R.id.main_two_fragment_item_user_bady_tv, "宝宝"+dateTime);
		}
		TextView tv = viewHolder.getView(R.id.main_two_fragment_item_type_bg_iv);
		initTextViewDatas(tv, t.getQuestion_sort());
	}

	/**
	 * Same lookup as the feeding list. It returns early on a null or empty menu list and clamps
	 * type - 1 into 0..7, so type 0 gives 0 and type 9 gives 7. Without a matching dictionary_id,
	 * it shows the first menu name with background resource 0.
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
		return R.layout.main_two_fragment_list_item_layout;
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public List<HealthTriageListEntity> getmList() {
		return super.getmList();
	}
	
	

}
