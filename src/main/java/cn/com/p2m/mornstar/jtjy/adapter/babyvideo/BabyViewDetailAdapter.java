/*
 * Shows one grid cell per detail video, loading its thumbnail from video_path through the
 * ImageHelper singleton, or setting ic_stub directly when the path is empty.
 */
package cn.com.p2m.mornstar.jtjy.adapter.babyvideo;

import android.content.Context;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.detail.BabyVideoDetailVideoListEntity;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 宝宝视频详情的适配器
 */
public class BabyViewDetailAdapter extends CommonAdapter<BabyVideoDetailVideoListEntity>{

	/**
	 * Held for ImageHelper.getSingleton, which takes a Context.
	 */
	private Context context;
	public BabyViewDetailAdapter(Context context, List<BabyVideoDetailVideoListEntity> datas) {
		super(context, datas);
		this.context = context;
	}
	
	@Override
	public void convert(ViewHolder viewHolder, BabyVideoDetailVideoListEntity t) {
		ImageView  iamge = (ImageView)viewHolder.getView(R.id.babyvideodetails_gridview_itemImage);
		if (StringTools.isNotEmpty(t.getVideo_path())) {
			ImageHelper.getSingleton(context).load(1, t.getVideo_path(), iamge, R.drawable.ic_stub, R.drawable.ic_error);
		} else {
			iamge.setImageResource(R.drawable.ic_stub);
		}
	}

	@Override
	public int layout() {
		return R.layout.babyvideodetails_gridview_item;
	}

}
