/*
 * Shows a list of SeekListEntity items in a drop-down PopupWindow built from the popmenu layout,
 * with rows supplied by SeekKindAdapter. The constructor wires the list, the adapter and the
 * window. Callers then set an item-click listener, call showAsDropDown to open the popup and
 * dismiss to close it.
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
import cn.com.p2m.mornstar.jtjy.adapter.seek.SeekKindAdapter;
import cn.com.p2m.mornstar.jtjy.entity.seek.SeekListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.WidgetController;

import java.util.List;

/**
 * 列表筛选
 *
 */
public class SeekSpinnerPop {

    private Context mContext;
    private ListView listView;
    private PopupWindow popupWindow;
    private List<SeekListEntity> itemList ;

    public SeekSpinnerPop(Context context,int popWitdh,List<SeekListEntity> itemList){
        mContext=context;
        // The caller's list is kept by reference and also passed to the adapter, so addItem and
        // addItems below modify that same list.
        this.itemList = itemList;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popmenu, null);
        listView=((ListView) view.findViewById(R.id.popmenu_listView));
        listView.setAdapter(new SeekKindAdapter(mContext,this.itemList));
        // 把listView放进PopupWindow里,固定宽度为弹窗宽度，高度自适应
        popupWindow = new PopupWindow(view,popWitdh,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置空白背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Entries are appended in iteration order; duplicates are kept.
     */
    public void addItems(List<SeekListEntity> itemList){
        for(SeekListEntity s:itemList){
            this.itemList.add(s);
        }
    }

    public void addItem(SeekListEntity s){
        this.itemList.add(s);
    }

    public ListView getListView(){
        return listView;
    }

    @SuppressLint("NewApi")
    public void showAsDropDown(View parent){

        // The anchor's width is the horizontal offset, so the popup's left edge sits that far
        // right of the anchor's left edge. With a 200 px anchor it starts 200 px to the right,
        // just below the anchor's right end.
        int widthV  = WidgetController.getWidth(parent);

        Logs.i("TAG","widthV--->"+widthV);
        popupWindow.showAsDropDown(parent,widthV,0);
        // These flags are set after the window is shown, so the update() below is what applies
        // them to the open window.
        popupWindow.setFocusable(true); // 使其获得焦点
        popupWindow.setOutsideTouchable(true);   // 设置PopupWindow外部区域是否可触摸
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
