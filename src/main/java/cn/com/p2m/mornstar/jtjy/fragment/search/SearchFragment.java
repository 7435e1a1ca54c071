/*
 * Shows the search home screen: on start it posts one request and fills up to four hot-keyword
 * labels and two item lists from the reply. The network callback wraps the result in a Message for
 * the handler, whose handleMessage calls updataUI; updataUI fills a section only when its list is
 * non-empty. Tapping a keyword label or the search icon opens SearchResultFragment with the
 * trimmed text under "searchContnt". Tapping a list row opens DetailsFragment with that row's
 * objectId. The title bar background follows Config.BADYSEX on creation and on each changeSkin
 * call.
 */
package cn.com.p2m.mornstar.jtjy.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.search.SearchHomeItemAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.search.main.ResultKenenglistEntity;
import cn.com.p2m.mornstar.jtjy.entity.search.main.SearchEntity;
import cn.com.p2m.mornstar.jtjy.entity.search.main.SearchHotlistEntity;
import cn.com.p2m.mornstar.jtjy.entity.search.main.SearchResultEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.askquestions.AskQuestions;
import cn.com.p2m.mornstar.jtjy.fragment.details.DetailsFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 方法主页 ->搜索 主页页面
 */
@SuppressLint("HandlerLeak")
public class SearchFragment extends BaseFragment implements android.view.View.OnClickListener {

	/**
	 * Holds the result fragment opened by the latest successful search; each search replaces it
	 * with a new instance.
	 */
	private SearchResultFragment resF = null;
	private RelativeLayout head_title_rlayout;
	private EditText search_edt;
	private ImageView search_image;
	private TextView hotkindOneTv, hotkindTwoTv, hotkindThreeTv, hotkindFourTv;
	private SearchHomeItemAdapter adapter1;
	private SearchHomeItemAdapter adapter2;
	private MyListView searchListview, search_ListviewTwo;
	/**
	 * Hot-keyword labels in display order: entry i of the server's hot list is shown in element i,
	 * so this must be filled before any reply is handled.
	 */
	private ArrayList<TextView> hostListTV = new ArrayList<TextView>();

	@Override
	public int getMianLayout() {
		return R.layout.search_fragment_layout;
	}

	@Override
	public void initView() {
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);

		titleTopTitleTv.setText("搜索");
		search_image = (ImageView) mainView.findViewById(R.id.search_image);
		searchListview = (MyListView) mainView.findViewById(R.id.search_home_listview);
		search_ListviewTwo = (MyListView) mainView.findViewById(R.id.search_home_listviewTwo);

		hotkindOneTv = (TextView) mainView.findViewById(R.id.search_home_hotkind_one_tv);
		hotkindTwoTv = (TextView) mainView.findViewById(R.id.search_home_hotkind_two_tv);
		hotkindThreeTv = (TextView) mainView.findViewById(R.id.search_home_hotkind_three_tv);
		hotkindFourTv = (TextView) mainView.findViewById(R.id.search_home_hotkind_four_tv);

		search_edt = (EditText) mainView.findViewById(R.id.search_edt);

		head_title_rlayout = (RelativeLayout) mainView.findViewById(R.id.head_title_rlayout);

		searchListview.setDivider(null);
		search_ListviewTwo.setDivider(null);

		// Runs after the view lookups because initSkin sets the background of head_title_rlayout.
		initSkin();
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		// The cursor is only made visible once the field is tapped; nothing here hides it again.
		search_edt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				search_edt.setCursorVisible(true);
			}
		});
		search_image.setOnClickListener(this);

		hotkindOneTv.setOnClickListener(this);
		hotkindTwoTv.setOnClickListener(this);
		hotkindThreeTv.setOnClickListener(this);
		hotkindFourTv.setOnClickListener(this);

		searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row is cast to ResultKenenglistEntity because updateTwo builds this list's
				// adapter from the kenenglist section; the id is stored as a string through
				// concatenation.
				ResultKenenglistEntity bean = (ResultKenenglistEntity) searchListview.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString("objectId", "" + bean.getObjectId());
				DetailsFragment fragment = new DetailsFragment();
				fragment.setArguments(bundle);
				addFragment(fragment);
			}
		});
		search_ListviewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Same navigation for the second list, whose adapter updateThree builds from the
				// qitalist section.
				ResultKenenglistEntity bean = (ResultKenenglistEntity) search_ListviewTwo.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString("objectId", "" + bean.getObjectId());
				DetailsFragment fragment = new DetailsFragment();
				fragment.setArguments(bundle);
				addFragment(fragment);
			}
		});
	}

	@Override
	public void initData() {
		// Labels are added in order one to four to match the indices updateOne uses, and before
		// loadCurrSearchData, so a reply never finds this list empty.
		hostListTV.add(hotkindOneTv);
		hostListTV.add(hotkindTwoTv);
		hostListTV.add(hotkindThreeTv);
		hostListTV.add(hotkindFourTv);
		loadCurrSearchData();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void initSkin() {
		if (activity != null) {
			// The background change is posted to the UI thread, whichever thread calls this; with
			// no activity, nothing changes. If BADYSEX matches neither constant, the layout's own
			// background stays.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}

				}
			});
		}
	}

	/**
	 * 加载搜索热点数据
	 */
	private void loadCurrSearchData() {

		// The dialog is hidden in both onSuccess and onFailure, so each outcome closes it.
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("indexSearch");
		// No parameters are sent; the endpoint returns hot keywords and both lists in one reply.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, null,
				new APPResponseHandler<SearchEntity>(SearchEntity.class) {

					@Override
					public void onSuccess(SearchEntity result) {
						if (result != null) {
							// Only status code 1 counts as success; the payload goes through the
							// handler instead of touching views here.
							if (result.getStatus() != null && result.getStatus().getCode() == 1) {
								Message msg = new Message();
								msg.obj = result.getResult();
								handler.sendMessage(msg);
								msg.what = 1;
							} else {
								toast(result.getStatus().getMessage());
							}
						} else {
							toast("获取数据失败");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toast(errorMsg);
					}
				});
	}

	/**
	 * 更新界面
	 */
	private void updataUI(SearchResultEntity result) {

		// A null payload gets the same toast as a failed request.
		if (result == null) {
			toast("获取数据失败");
		} else {
			// Each section is checked separately, so a null or empty list leaves that section's
			// views as they were.
			if (result.getHotlist() != null && result.getHotlist().size() > 0) {
				updateOne(result.getHotlist());
			}
			if (result.getKenenglist() != null && result.getKenenglist().size() > 0) {
				updateTwo(result.getKenenglist());
			}
			if (result.getQitalist() != null && result.getQitalist().size() > 0) {
				updateThree(result.getQitalist());
			}
		}

	}

	private void updateOne(List<SearchHotlistEntity> list) {
		int size = list.size();
		// Clamps the count to 0..4 so it never exceeds the four labels in hostListTV. For example,
		// six hot entries give size 4 and fill labels 0–3 with entries 0–3. Two entries fill only
		// labels 0 and 1; labels 2 and 3 keep their earlier text and visibility.
		if (size <= 0) {
			size = 0;
		}
		if (size > 4) {
			size = 4;
		}
		for (int i = 0; i < size; i++) {
			TextView tv = hostListTV.get(i);
			tv.setVisibility(View.VISIBLE);
			tv.setText(list.get(i).getContent());
		}
	}

	private void updateTwo(List<ResultKenenglistEntity> list) {

		// Each reply builds a new adapter, replacing any earlier one rather than appending to it.
		adapter1 = new SearchHomeItemAdapter(activity, list);
		searchListview.setAdapter(adapter1);
	}

	private void updateThree(List<ResultKenenglistEntity> list) {
		adapter2 = new SearchHomeItemAdapter(activity, list);
		search_ListviewTwo.setAdapter(adapter2);
	}

	/**
	 * A null tv means the search icon was tapped, so the typed text is used; otherwise the tapped
	 * label's text is the keyword. Text that is empty after trimming only shows a toast.
	 */
	private void search(TextView tv) {

		String searchContnt;
		if (tv == null) {
			searchContnt = search_edt.getText().toString().trim();
		} else {
			searchContnt = tv.getText().toString().trim();
		}
		if (StringTools.isEmpty(searchContnt)) {
			toast("请输入必要的搜索关键字!");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("searchContnt", searchContnt);
			resF = new SearchResultFragment();
			resF.setArguments(bundle);
			addFragment(resF);
		}
	}

	/**
	 * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
	 * Only what == 1 is acted on, with obj cast to SearchResultEntity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				SearchResultEntity bean = (SearchResultEntity) msg.obj;
				updataUI(bean);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click action.
		hiddlekeyboard();
		switch (v.getId()) {
		case R.id.leftBtn:
			// Back on this screen finishes the whole activity, not just this fragment.
			activity.finish();
			break;
		case R.id.search_image:
			search(null);
			break;
		case R.id.search_home_hotkind_one_tv:
			search(hotkindOneTv);
			break;
		case R.id.search_home_hotkind_two_tv:
			search(hotkindTwoTv);
			break;
		case R.id.search_home_hotkind_three_tv:
			search(hotkindThreeTv);
			break;
		case R.id.search_home_hotkind_four_tv:
			search(hotkindFourTv);
			break;
		case R.id.search_Ask_questions:// 提问
			addFragment(new AskQuestions());
			break;
		}
	}

	private boolean hiddlekeyboard() {
		boolean isHidd = false;
		try {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus. The dereference then throws,
			// and the catch logs the failure and returns false.
			isHidd = manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Logs.e("TAG", "隐藏键盘失败！");
		}

		return isHidd;
	}

	@Override
	public void changeSkin() {
		initSkin();
	}

}
