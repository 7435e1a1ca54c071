/*
 * Fills each babyvideo_listview_item row from a video entity. Title, intro, duration and the three
 * counters are set as text. A classification label is resolved against the application's menu
 * dictionary, and a thumbnail is loaded through ImageHelper from the video path.
 */
package cn.com.p2m.mornstar.jtjy.adapter.babyvideo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoVieoListEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class BabyVideoAdapter extends CommonAdapter<BabyTiebaVideoVieoListEntity> {
	private Context context;
	public BabyVideoAdapter(Context context, List<BabyTiebaVideoVieoListEntity> datas) {
		super(context, datas);
		this.context = context;
	}
	
	
	@Override
	public void convert(ViewHolder viewHolder, BabyTiebaVideoVieoListEntity t) {
		viewHolder.setText(R.id.mainone_listviewtwo_question_tv, t.getVideoTitle());
		//加载(DB字典库)
		TextView text= (TextView)viewHolder.getView(R.id.mainone_listviewtwo_classification_tv);
		initTextViewDatas(text,t.getVideo_classify());
		viewHolder.setText(R.id.mainone_listviewtwo_answer_tv, t.getVideoIntro());
		viewHolder.setText(R.id.mainone_listviewtwo_Timelength_tv, t.getVideoDuration());
		// The counts are joined with an empty string so each is passed to setText as text.
		viewHolder.setText(R.id.mainone_listviewtwo_Watchnumber_tv, t.getCount()+"");
		viewHolder.setText(R.id.mainone_listviewtwo_CollectionNub_tv, t.getShouchangcount()+"");
		viewHolder.setText(R.id.mainone_listviewtwo_SomepraiseNub_tv, t.getDianzancount()+"");
		// Without a path the thumbnail view shows ic_stub.
		if (StringTools.isNotEmpty(t.getVideoPath())) {
			ImageView showImage = (ImageView)viewHolder.getView(R.id.mainone_listviewtwo_image_iv);
			ImageHelper.getSingleton(context).load(1, t.getVideoPath(), showImage, R.drawable.ic_stub, R.drawable.ic_error);	
		} else {
			viewHolder.setImageResource(R.id.mainone_listviewtwo_image_iv, R.drawable.ic_stub);
		}
	}
	/**
	 * Finds the menu entry whose dictionary id equals kind and shows its name on
	 * Config.colors[kind - 1], with the index clamped to 0..7. For example, kind 3 uses colors[2]
	 * and kind 12 uses colors[7]. If no entry matches, the first entry's name is shown and the
	 * background resource is 0, which clears the background. A null or empty menu list leaves the
	 * view unchanged.
	 */
	private void initTextViewDatas(TextView tv, int kind){
		if(MyApplication.getMenuList()!=null && MyApplication.getMenuList().size()>0){
			Logs.i("TAG", "====="+">"+kind);
			int ki=kind-1;
			if(ki<0){
				ki=0;
			}
			if (ki>=8) {
				ki=7;
			}
			String txtName =MyApplication.getMenuList().get(0).getName();
			int bgColor = 0;
			for (int i = 0,size=MyApplication.getMenuList().size(); i <size; i++) {
				if (kind==MyApplication.getMenuList().get(i).getDictionary_id()) {
					txtName=MyApplication.getMenuList().get(i).getName();
					bgColor = Config.colors[ki];
					break;
				}
			}
			tv.setText(txtName);
			tv.setBackgroundResource(bgColor);
		}
	
	}
	@Override
	public int layout() {
		return R.layout.babyvideo_listview_item;
	}
}
