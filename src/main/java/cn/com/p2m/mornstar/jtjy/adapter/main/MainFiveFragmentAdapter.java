/*
 * Binds home-page list rows to an icon, a title and a count. The icon's drawable id is parsed from
 * a string. The count is hidden for the row titled "我的宝宝" and shown for every other row.
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.MainFiveBean;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 首页第五页LisView适配器
 * 
 */
public class MainFiveFragmentAdapter extends CommonAdapter<MainFiveBean> {

	public MainFiveFragmentAdapter(Context context, List<MainFiveBean> datas) {
		super(context, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, MainFiveBean t) {
		// getListImage must hold a resource id as decimal text; anything else makes parseInt
		// throw.
		viewHolder.setImageResource(R.id.main_five_listview_image_iv, Integer.parseInt(t.getListImage()));
		viewHolder.setText(R.id.main_five_listview_Text_tv, t.getListSort());
		TextView txtNew = viewHolder.getView(R.id.main_five_listview_newText_tv);
		TextView txtNub = viewHolder.getView(R.id.main_five_listview_TextNub_tv);
		txtNub.setText(t.getListNub());
		if (t.getListNew().equals("1")) {
			txtNew.setVisibility(View.GONE);
		} else {
			txtNew.setVisibility(View.GONE);
		}
		// The title match is exact, and a null title would throw here.
		if(t.getListSort().equals("我的宝宝")){
			txtNew.setVisibility(View.GONE);
			txtNub.setVisibility(View.GONE);
		}else{
			txtNub.setVisibility(View.VISIBLE);
			txtNub.setText(t.getListNub());
		}
	}

	@Override
	public int layout() {
		return R.layout.main_five_listview_item;
	}

}
