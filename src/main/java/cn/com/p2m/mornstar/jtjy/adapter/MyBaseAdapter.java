package cn.com.p2m.mornstar.jtjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base list adapter that keeps its rows in an ArrayList and uses list positions as item ids.
 * Subclasses provide activity and items. items starts null, so it must be set before getCount,
 * getItem or addItems run.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected ArrayList<T> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    /**
     * 设置数组
     *
     * @param items 数组实体
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
    /**
     * 添加数组
     *
     * @param items 数组实体
     */
    public void addItems(ArrayList<T> items) {
        // Appends to the current list without calling notifyDataSetChanged, so callers must
        // refresh the list themselves.
        this.items.addAll(items);
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, so an item's id changes when rows before it are added or removed.
        return index;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void changeData(ArrayList<T> items) {

        // A null list is ignored and the old rows stay shown.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }

    }

    /**
     * 检查网络是否可用
     */
    protected boolean checkNetWork() {
        boolean NewWorkOK = false;
        // Returns true whenever the system reports any active network info. It requires activity
        // to be set.
        ConnectivityManager connectManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager.getActiveNetworkInfo() != null)
            NewWorkOK = true;
        return NewWorkOK;
    }

}
