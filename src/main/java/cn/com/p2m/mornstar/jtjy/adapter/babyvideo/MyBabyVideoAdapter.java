/*
 * Binds mybabyvideo_listview_item rows from MyVideoDetailEntity in the same way as the general
 * video list. Text fields and counters come from the entity, a classification tag is looked up in
 * MyApplication's menu dictionary, and a thumbnail is loaded from the video path.
 */
package cn.com.p2m.mornstar.jtjy.adapter.babyvideo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.entity.myvideo.MyVideoDetailEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 我的宝宝 视频适配器
 */
public class MyBabyVideoAdapter extends CommonAdapter<MyVideoDetailEntity> {
	private Context context;
	public MyBabyVideoAdapter(Context context, List<MyVideoDetailEntity> datas) {
		super(context, datas);
		this.context = context;
	}
	@Override
	public void convert(ViewHolder viewHolder, MyVideoDetailEntity t) {
		viewHolder.setText(R.id.mybabyvideo_lsitview_question_tv, t.getVideoTitle());
		//加载(DB字典库)
		TextView classification= (TextView)viewHolder.getView(R.id.mybabyvideo_lsitview_classification_tv);
		initTextViewDatas(classification,t.getVideo_classify());
		viewHolder.setText(R.id.mybabyvideo_lsitview_answer_tv, t.getVideoIntro());
		viewHolder.setText(R.id.mybabyvideo_lsitview_Timelength_tv, t.getVideoDuration());
		viewHolder.setText(R.id.mybabyvideo_lsitview_Watchnumber_tv, t.getCount()+"");
		viewHolder.setText(R.id.mybabyvideo_lsitview_CollectionNub_tv, t.getShouchangcount()+"");
		viewHolder.setText(R.id.mybabyvideo_lsitview_SomepraiseNub_tv, t.getDianzancount()+"");
		
		// The thumbnail view is set on both branches: ImageHelper loads from the path, and an
		// empty path sets ic_stub directly.
		ImageView mCollectionIV = (ImageView)viewHolder.getView(R.id.mybabyvideo_lsitview_image_iv);
		if (StringTools.isNotEmpty(t.getVideoPath())) {
			ImageHelper.getSingleton(context).load(1, t.getVideoPath(), mCollectionIV, R.drawable.ic_stub, R.drawable.ic_error);	
		} else {
			mCollectionIV.setImageResource(R.drawable.ic_stub);
		}
	}
	/**
	 * kind selects both the label and the colour. The name comes from the first dictionary entry
	 * whose id equals kind, and the background from Config.colors at kind - 1, kept within 0..7.
	 * So kind 0 and kind 1 both map to colors[0], and kind 9 or more maps to colors[7]. Without a
	 * match, the first entry's name is shown with background resource 0, which removes any
	 * background. A null or empty menu list skips the update entirely.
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
		return R.layout.mybabyvideo_listview_item;
	}
}
