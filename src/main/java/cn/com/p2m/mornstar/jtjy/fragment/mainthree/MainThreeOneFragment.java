/*
 * Gives one fragment class three assessment pages chosen by a "type" argument. getNewInstance
 * stores the type in the arguments, and onCreateView reads it to pick the layout. Only type "1"
 * goes on to bind the submit button and fill a record list with five sample entries, and submit
 * opens the assessment result screen.
 */
package cn.com.p2m.mornstar.jtjy.fragment.mainthree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.AssessmentResultActivity;
import cn.com.p2m.mornstar.jtjy.adapter.main.MainThreeRecordAdapter;
import cn.com.p2m.mornstar.jtjy.entity.main.MainThreeRecordBean;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块名称（类描述）：智能评估 引入部分fragment
 * 
 */
public class MainThreeOneFragment extends Fragment implements View.OnClickListener {
	private String Type = null;// 判断 获取那个homefragment
	/** 提交 */
	private TextView submit;
	/** 查看以往测评 */
	private MyListView recordlistview;
	private MainThreeRecordAdapter adapter;
	private List<MainThreeRecordBean> list;
	private MainThreeRecordBean bean;

	/**
	 * Fragment的Factory，根据type，对用不同的Fragment进行呈现
	 * 
	 * @param type
	 *            表示自定义的哪个Fragment("1"、"2"、"3")
	 * @return 对应的Fragment
	 */
	public static Fragment getNewInstance(String type) {
		// The type travels in the arguments Bundle under the key "type", so the fragment can read
		// it again whenever it is recreated.
		Fragment fragment = new MainThreeOneFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解析布局文件，根据type对应不同的布局文件
		View view = null;
		// Type "1" inflates main_three_fragment_layout, "2" inflates
		// passwordchange_fragment_layout and "3" inflates findpassword_fragment_layout.
		Type = getArguments().getString("type");
		if (Type.equals("2")) {
			view = inflater.inflate(R.layout.passwordchange_fragment_layout,
					container, false);
		} else if (Type.equals("1")) {
			view = inflater.inflate(R.layout.main_three_fragment_layout,
					container, false);
		}  else if (Type.equals("3")) {
			view = inflater.inflate(R.layout.findpassword_fragment_layout,
					container, false);
		}
		feedlistview(view);
		return view;
	}

	private void feedlistview(View view) {
		Type = getArguments().getString("type");
		// Only the type "1" layout holds the submit button and the record list, so the other types
		// skip the view lookups.
		if (Type.equals("1")) {
			submit = (TextView) view.findViewById(R.id.main_three_submit);
			submit.setOnClickListener(this);
			recordView(view);
		}
	}

	/**
	 * 查看以往测评
	 */
	private void recordView(View view) {
		recordlistview = (MyListView) view
				.findViewById(R.id.main_three_recordlistview);
		list = new ArrayList<MainThreeRecordBean>();
		// Builds five sample records whose text ends in 0 through 4.
		for (int i = 0; i < 5; i++) {
			bean = new MainThreeRecordBean();
			bean.setRecord("让孩子的运动量增加。让他的体力消耗一些，吃饭时胃口比较好。让孩子吃饭的碗小一些，干净一些最好，增加食欲"
					+ i);
			list.add(bean);
		}
		recordlistview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_three_submit:
			// Opens AssessmentResultActivity with no extras.
			Intent intent = new Intent(getActivity(), AssessmentResultActivity.class);
			startActivity(intent);
			break;
		}
	}
}
