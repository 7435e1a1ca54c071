/*
 * Shows each string of the list in the platform simple_list_item_1 row, inflating a row only when
 * no recycled view is given.
 */
package cn.com.p2m.mornstar.jtjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 测试用的字符串列表适配器，每行显示一个字符串
 */
public class DataAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;

	public DataAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below relies on the root of simple_list_item_1 being a TextView; a recycled
			// convertView is reused as it is and only its text changes.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
