/*
 * Hosts a WebView that loads the page URL passed in the "PageURL" argument and exposes a
 * NativePlugin to page scripts as SysClientJs. Of the plugin listener callbacks, one opens another
 * fragment through addFragment and another goes back through fragmentBack, while initTop, doJs and
 * alert do nothing.
 */
package cn.com.p2m.mornstar.jtjy.fragment.web;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.listener.NativePluginLinstener;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.NativePlugin;
import cn.com.p2m.mornstar.jtjy.utils.WebSetting;

public class WebViewFragment extends BaseFragment implements NativePluginLinstener {

	private String url = "";
	private WebView fragmentWebView;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					fragmentWebView.loadUrl(url); // load the page
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onBackPressed() {
		fragmentBack();
		return false;
	}

	@Override
	public int getMianLayout() {
		return R.layout.web_frogment_layout;
	}

	@Override
	public void initView() {
		fragmentWebView = (WebView) mainView.findViewById(R.id.fragmentWebView);
	}

	@Override
	public void initAction() {

	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void initData() {
		url = getArguments().getString("PageURL");
		Logs.i("TAG", "获取的URl-->" + url);
		NativePlugin p = new NativePlugin(activity,fragmentWebView);
		WebSetting mWebSetting = new WebSetting();
		mWebSetting.setWebView(fragmentWebView, activity,p);
		// The plugin is configured and registered before message 0 is sent, so page scripts can
		// reach SysClientJs from the first load.
		fragmentWebView.addJavascriptInterface(p, "SysClientJs");

		mHandler.sendEmptyMessage(0);
	}


	@Override
	public void initTop(String json) {

	}

	@Override
	public void doJs(String json) {

	}

	@Override
	public void jumpFragment(BaseFragment f) {
		addFragment(f);
	}

	@Override
	public void backFragment() {
		fragmentBack();

	}

	@Override
	public void alert(String msg) {

	}

	/**
	 * Public, so code that holds this fragment can close its progress dialog.
	 */
	public void hide(){
		hideProgressDialog();
	}


	@Override
	public void changeSkin() {

	}
}
