/*
 * Binds MainOneBean values into babyvideo_listview_item rows, copying each text field straight
 * into its view.
 */
package cn.com.p2m.mornstar.jtjy.adapter.home;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.MainOneBean;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class MainOneListTwoAdapter extends CommonAdapter<MainOneBean>{

	public MainOneListTwoAdapter(Context context,List<MainOneBean> data) {
		super(context,data);
	}

	@Override
	public void convert(ViewHolder viewHolder, MainOneBean t) {
		viewHolder.setText(R.id.mainone_listviewtwo_question_tv, t.getQuestion());
		viewHolder.setText(R.id.mainone_listviewtwo_classification_tv, t.getClassification());
		viewHolder.setText(R.id.mainone_listviewtwo_answer_tv, t.getAnswer());
		// The image field must hold a drawable resource id as decimal text. A non-numeric value
		// makes Integer.parseInt throw NumberFormatException out of convert.
		viewHolder.setImageResource(R.id.mainone_listviewtwo_image_iv, Integer.parseInt(t.getImage()));
		// The time length, watch number, collection count and praise count are set exactly as the
		// bean holds them, with no formatting.
		viewHolder.setText(R.id.mainone_listviewtwo_Timelength_tv, t.getTimelength());
		viewHolder.setText(R.id.mainone_listviewtwo_Watchnumber_tv, t.getWatchnumber());
		viewHolder.setText(R.id.mainone_listviewtwo_CollectionNub_tv, t.getCollectionNub());
		viewHolder.setText(R.id.mainone_listviewtwo_SomepraiseNub_tv, t.getSomepraiseNub());
		
	}

	@Override
	public int layout() {
		return R.layout.babyvideo_listview_item;
	}

}
