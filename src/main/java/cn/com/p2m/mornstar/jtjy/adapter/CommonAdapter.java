/*
 * Base list adapter. getView obtains a recycled or new ViewHolder for the row layout given by
 * layout(), lets the subclass bind the item in convert, and returns the holder's view. The list
 * passed to the constructor is kept by reference, so addData appends to the caller's list.
 */
package cn.com.p2m.mornstar.jtjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * 通用的列表适配器：子类给出行布局layout()并在convert中绑定一行数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList;

	public CommonAdapter(Context context, List<T> datas) {
		this.mContext = context;
		this.mList = datas;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list, but getItem and addData still need a real list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				layout());
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 追加数据并刷新列表
	 */
	public void addData(List<T> datas) {
		if (datas != null) {
			mList.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public List<T> getmList() {
		return mList;
	}

	public abstract void convert(ViewHolder viewHolder, T t);

	public abstract int layout();
}
