/*
 * Shows the vaccine schedule. initView wires the title bar and the list and applies the skin, and
 * initData starts loadDate, which posts to the vaccineList business URL and fills a
 * VaccineTimeAdapter from the reply. A null reply, a status code other than 1 or a network failure
 * reveals loading_again_layout. Tapping that layout hides it and retries after a short delay. The
 * title's left button finishes the hosting activity, and changeSkin reapplies the header
 * background chosen by Config.BADYSEX.
 */
package cn.com.p2m.mornstar.jtjy.fragment.vaccinetime;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.vaccinetime.VaccineTimeAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.vaccinetime.VaccineTimeEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;

import com.loopj.android.http.RequestParams;

public class VaccineTimeFragment extends BaseFragment implements
		View.OnClickListener {

	private VaccineTimeAdapter adapter;
	private RelativeLayout head_title_rlayout;
	private ListView listview;
	private View loading_again_layout;

	@Override
	public int getMianLayout() {
		return R.layout.vaccinetime_fragment_layout;
	}

	@Override
	public void initView() {
		
		head_title_rlayout = (RelativeLayout) mainView
				.findViewById(R.id.head_title_rlayout);

		// The title fields are inherited rather than declared here; the left button is shown and
		// the right one is hidden.
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView) mainView.findViewById(R.id.rightBtn);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.GONE);
		titleTopTitleTv.setText("疫苗时间表");

		listview = (ListView) mainView
				.findViewById(R.id.vaccinetime_listview);
		listview.setDivider(null);

		loading_again_layout = mainView.findViewById(R.id.loading_again_layout);

		initSkin();
	}

	private void initSkin() {
		// Skipped when activity is null. The background change is posted to the UI thread, and a
		// BADYSEX value matching neither constant leaves the header background unchanged.
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout
						.setBackgroundResource(R.drawable.jtjy_head_title_1);
					} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout
						.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
		
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		loading_again_layout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadDate();
	}

	@Override
	public boolean onBackPressed() {
		// Returns false without calling fragmentBack, unlike the test fragments.
		return false;
	}

	private void loadDate() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("vaccineList");
		Logs.i("TAG", "疫苗时间表URL=" + dataUrl);
		RequestParams params = new RequestParams();
		// Sends an empty parameter set through the client from HttpTools.getHttpsClient, and the
		// handler parses the reply into a VaccineTimeEntity.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<VaccineTimeEntity>(
						VaccineTimeEntity.class) {
					@Override
					public void onSuccess(VaccineTimeEntity result) {
						hideProgressDialog();
						if (result == null) {
							showLayout();
						} else {
							if (result.getStatus().getCode() == 1) {
								listview.setVisibility(View.VISIBLE);
								// A successful reply with a null or empty vaccine list makes the
								// list visible but sets no adapter and shows no retry layout.
								if (result.getResult().getVaccineList() != null && result.getResult().getVaccineList().size()>0) {
									adapter = new VaccineTimeAdapter(
											getActivity(), result.getResult()
													.getVaccineList());
									listview.setAdapter(adapter);
									
								}
							} else {
								showLayout();
							}
						}

					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						showLayout();
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_again_layout:
			loading_again_layout.setVisibility(View.GONE);
			// The retry path shows the progress dialog, then loadDate runs 500 ms later through a
			// Handler and shows the dialog again before sending the request.
			showLoading();
			break;
		case R.id.leftBtn:
			activity.finish();
			break;
		default:
			break;
		}
	}

	private void showLayout() {
		loading_again_layout.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		showProgressDialog();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadDate();
			}

		}, 500);
	}

	@Override
	public void changeSkin() {
		initSkin();
	}
}
