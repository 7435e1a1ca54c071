/*
 * Fills grid cells with a menu entry's name and image. Unlike the list adapters, the image id
 * comes straight from getResImageId as an int, so no parsing is done.
 */
package cn.com.p2m.mornstar.jtjy.adapter.main;

import android.content.Context;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 首页第一页面GridView适配器
 * 
 */
public class MainOneMenuAdapter extends CommonAdapter<MenuDictionarieListEntity> {

	public MainOneMenuAdapter(Context context, List<MenuDictionarieListEntity> datas) {
		super(context, datas);
	}

	@Override
	public void convert(ViewHolder viewHolder, MenuDictionarieListEntity t) {
		viewHolder.setText(R.id.itemText, t.getName());
		// The value is passed as-is to setImageResource, so it must already be a valid drawable
		// id.
		viewHolder.setImageResource(R.id.itemImage, t.getResImageId());
	}

	@Override
	public int layout() {
		return R.layout.main_one_gridview_item;
	}

}
