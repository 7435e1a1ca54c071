/*
 * Binds each image URL to the album_image view of a grid cell through ImageHelper, using the stub
 * drawable while loading and the error drawable on failure.
 */
package cn.com.p2m.mornstar.jtjy.adapter.my;

import android.content.Context;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 我的-分诊详情图片GridView适配器，每格显示一张图片地址
 * 
 */
public class MyTriageDetailGridAdapter extends CommonAdapter<String> {

	private Context context;

	public MyTriageDetailGridAdapter(List<String> datas, Context context) {
		super(context, datas);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder viewHolder, String t) {
		ImageView imageView = viewHolder.getView(R.id.album_image);
		// Passes the same leading argument, 1, as the full-screen image pager, so both screens
		// load URLs with the same ImageHelper call.
		ImageHelper.getSingleton(context).load(1, t, imageView,
				R.drawable.ic_stub, R.drawable.ic_error);
	}

	@Override
	public int layout() {
		return R.layout.mytriage_detail_gridview_item;
	}
}
