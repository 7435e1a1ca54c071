/*
 * Demonstrates pull-to-refresh over a ListView of strings. initView finds the refresh view and the
 * list, and initAction registers this fragment for both header and footer pulls. initData logs the
 * "testData" argument and fills listData with ten rows, which a DataAdapter shows. Each refresh
 * callback waits three seconds on the view's queue, changes listData in place, notifies the
 * adapter and then ends the refresh animation.
 */
package cn.com.p2m.mornstar.jtjy.fragment.test;

import android.widget.ListView;
import android.widget.Toast;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.DataAdapter;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TestFullFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView mPullToRefreshView;
	
	private ListView list;
	
	private ArrayList<String> listData;
	
	private DataAdapter adapter ;
	
	@Override
	public int getMianLayout() {
		return R.layout.test_full_fragment_layout;
	}

	@Override
	public void initView() {
		
		mPullToRefreshView = (PullToRefreshView) mainView
				.findViewById(R.id.main_pull_refresh_view);
		
		list = (ListView) mainView
				.findViewById(R.id.list_cc);
	}

	@Override
	public void initAction() {
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void initData() {
		
		String testData = getArguments().getString("testData");
		
		if(StringTools.isNotEmpty(testData)){
			Logs.i("TAG", "传递过来的值："+testData);
		}else{
			Logs.i("TAG", "传递过来的值：null");
		}
		
		listData = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			listData.add("list data--"+ i);
		}
		adapter = new DataAdapter(activity, listData);
		list.setAdapter(adapter);
	}

	@Override
	public boolean onBackPressed() {
		fragmentBack();
		return false;
	}

	@Override
	public void changeSkin() {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// Caps growth: the list starts at 10 and each pull adds 10, so a pull at 50 still
            	// loads up to 60, and the next pull at 60 only shows the no-more-data toast.
            	if(listData.size() > 50){
            		Toast.makeText(activity, "没有更多数据！", Toast.LENGTH_LONG).show();
            	}else{
            		loadNewMoreData();
            		adapter.notifyDataSetChanged();
            	}
                // Runs on both branches, so the footer spinner stops even when nothing was added.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 3000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refhNewData();
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 3000);
	}
	
	
	private void loadNewMoreData() {
		// The size is read once, so the loop bound stays fixed while items are appended; starting
		// from 20 it adds items 20 through 29.
		int size = listData.size();
		for (int i = size; i < size+10; i++) {
			listData.add("new list data--"+ i);
		}
	}
	
	private void refhNewData() {
		// Empties the list before refilling, so a header refresh always leaves exactly ten new
		// rows.
		listData.removeAll(listData);
		for (int i = 0; i < 10; i++) {
			listData.add("new  data--"+ i);
		}
	}
}
