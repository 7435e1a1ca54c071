/*
 * Binds each baby record to a list row: the nickname goes into a text view, and the baby image is
 * loaded through the ImageHelper singleton with ic_stub and ic_error passed as its two fallback
 * drawables. When the image string is empty, the row gets the stub drawable directly.
 */
package cn.com.p2m.mornstar.jtjy.adapter.mybaby;

import android.content.Context;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class MyBabyAdapter extends CommonAdapter<BabyInfoEntity>{
	private Context context;
	public MyBabyAdapter(Context ctx, List<BabyInfoEntity> datas) {
		super(ctx, datas);
		this.context = ctx;
	}

	@Override
	public void convert(ViewHolder viewHolder, BabyInfoEntity t) {
		viewHolder.setText(R.id.mybaby_listview_babyName, t.getNickname());
		ImageView mCollectionIV = viewHolder.getView(R.id.mybaby_listview_babyImage);
		if (StringTools.isNotEmpty(t.getBabyIMG())) {
			ImageHelper.getSingleton(context).load(1,
					t.getBabyIMG(), mCollectionIV, R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			// The stub is set explicitly so that a reused row view does not keep the image from
			// the baby it showed before.
			mCollectionIV.setImageResource(R.drawable.ic_stub);
		}
		
	}

	@Override
	public int layout() {
		return R.layout.mybaby_listview_item;
	}

}
