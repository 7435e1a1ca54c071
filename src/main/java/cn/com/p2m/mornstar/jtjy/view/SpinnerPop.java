/*
 * Shows plain strings in a drop-down PopupWindow built from the popmenu layout. Unlike the seek
 * variant, it owns its list: an empty ArrayList is created in the constructor and filled through
 * addItem or addItems. PopAdapter draws each string as the text of popmenu_item_tv in one
 * popmenu_item row. Callers set an item-click listener, open the popup with showAsDropDown and
 * close it with dismiss.
 */
package cn.com.p2m.mornstar.jtjy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;
import cn.com.p2m.mornstar.jtjy.utils.WidgetController;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPop {

    private Context mContext;
    private ListView listView;
    private PopupWindow popupWindow;
    private ArrayList<String> itemList ;

    public SpinnerPop(Context context,int popWitdh){
        mContext=context;
        // The list starts empty and is the same object handed to the adapter below, so later
        // additions go into that list.
        itemList = new ArrayList<>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popmenu, null);
        listView=((ListView) view.findViewById(R.id.popmenu_listView));
        listView.setAdapter(new PopAdapter(mContext,itemList));
        // 把listView放进PopupWindow里,固定宽度为弹窗宽度，高度自适应
        popupWindow = new PopupWindow(view,popWitdh,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置空白背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Appends in array order and keeps duplicates; a null array throws NullPointerException in the
     * for-each.
     */
    public void addItems(String[] items){
        for(String s:items){
            itemList.add(s);
        }
    }

    public void addItem(String item){
        itemList.add(item);
    }

    public ListView getListView(){
        return listView;
    }

    @SuppressLint("NewApi")
    public void showAsDropDown(View parent){

        // Using the anchor's width as the x offset puts the popup's left edge at the anchor's
        // right end, for example 150 px to the right for a 150 px anchor, directly below it.
        int widthV  = WidgetController.getWidth(parent);

        popupWindow.showAsDropDown(parent,widthV,0);
        // These are set after showing, so the update() call is needed for them to apply to the
        // window already open.
        popupWindow.setFocusable(true); // 使其获得焦点
        popupWindow.setOutsideTouchable(true);   // 设置PopupWindow外部区域是否可触摸
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * Gives CommonAdapter the row layout and fills each row by setting its single text view to the
     * item string.
     */
    private final class PopAdapter extends CommonAdapter<String> {
        public PopAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder viewHolder, String t) {
            viewHolder.setText(R.id.popmenu_item_tv,t);
        }

        @Override
        public int layout() {
            return R.layout.popmenu_item;
        }
    }
}
