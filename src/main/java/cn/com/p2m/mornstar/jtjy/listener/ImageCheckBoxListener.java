/*
 * Toggles one discover-menu entry when its image is tapped. For a logged-in user it flips a
 * per-listener checked flag, swaps the image and adds or removes the index in MyApplication's
 * selection. It then posts the whole selection to the server and refreshes the fragment's
 * navigation; otherwise it opens LoginActivity. The flag starts false, so setChecked must be
 * called to match an entry that is already selected, and setChecked itself leaves the image
 * unchanged.
 */
package cn.com.p2m.mornstar.jtjy.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainOneFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ImageCheckBoxListener implements View.OnClickListener {
	private ImageView view;
	private int mIndex;
	private boolean isChecked = false;
	private MainOneFragment oneFragment;
	private Activity context;
	public ImageCheckBoxListener(Activity context, ImageView view, int index,
			MainOneFragment oneFragment) {
		this.view = view;
		mIndex = index;
		this.context = context;
		this.oneFragment = oneFragment;
	}

	@Override
	public void onClick(View v) {
		if (UserLoginInfo.getLoginfo().isLogin()) {
			if (isChecked) {
				isChecked = false;
				
				// The drawable pair depends on Config.BADYSEX: the _1 images when it equals
				// BADYSEX_BOY, the other pair for any other value.
				if(Config.BADYSEX==Config.BADYSEX_BOY){

				view.setImageResource(R.drawable.wp_mycar_empty_1);
				}else{

				view.setImageResource(R.drawable.wp_mycar_empty);
				}

				MyApplication.getInstance().removeDicMenyByIndex(mIndex);
			} else {
				isChecked = true;
				
				if(Config.BADYSEX==Config.BADYSEX_BOY){

				view.setImageResource(R.drawable.wp_mycar_select_1);
				}else{

				view.setImageResource(R.drawable.wp_mycar_select);
				}

				MyApplication.getInstance().putDicMenyByIndex(mIndex);
			}
			
			// 调用一下下面方法
			updataFoundModelData();
			//更新界面的导航数据
				oneFragment.initNav();
			
		}else{
			context.startActivity(new Intent(context,LoginActivity.class));
		}

	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Builds configId as a comma list of entity types from MyApplication's discover map and posts
	 * it with the user's objectId. Types follow the map's key iteration order, with the first key
	 * left out. No request is made when the map is null or empty. Example: keys iterating 2, 5, 7
	 * with types a, b, c give "b,c"; a single entry gives an empty configId.
	 */
	private void updataFoundModelData() {
		String dataUrl = AppURL.getBusinessPath("addAppIndexConfig");
		Logs.i("TAG", "URL=" + dataUrl);
		HashMap<Integer, DiscoverMenuEntity> menus = MyApplication
				.getInstance().getDiscoverList();
		if(menus!=null&&menus.size()>0){
		StringBuilder builder = null;
		int index = 0;
			builder = new StringBuilder();
			Set<Integer> keys = menus.keySet();
			int keysSize = keys.size();
			// 第一项不参与拼接
			for (Iterator<Integer> iterator = keys.iterator(); iterator
					.hasNext();) {
				Integer key = iterator.next();
				if (!(index == 0)) {
					DiscoverMenuEntity entity = menus.get(key);
					// The last key gets no trailing comma, so the list never ends with one.
					if (index == keysSize - 1) {
						builder.append(entity.getType());
					} else {
						builder.append(entity.getType() + ",");
					}
				}
				index++;
			}
		
			Logs.i("TAG1", "当前获取的发现配置数据是：" + builder.toString());
			
			RequestParams params = new RequestParams();
			params.put("userId", UserLoginInfo.getInstances().getMember()
					.getObjectId());
			params.put("configId", builder.toString());
			// Going through this overload also makes the shared HttpTools client the static client
			// of APPRestClient.
			APPRestClient.post(HttpTools.getHttpsClient(context), dataUrl, params,
					new APPResponseHandler<TipEntity>(TipEntity.class) {

						@Override
						public void onSuccess(TipEntity result) {
							// Only a reply whose status code is 1 logs its message; other
							// successful replies do nothing beyond the log in onFailure.
							if(result!=null&&result.getStatus()!=null
									&&result.getStatus().getCode()==1){
								String tipInfo = result.getStatus().getMessage();
								Logs.i("TAG1", tipInfo);
							}

						}

						@Override
						public void onFailure(String errorCode,
								String errorMsg) {
							Logs.i("TAG1", errorMsg);

						}
					});
		
		}
	}
}
