package cn.com.p2m.mornstar.jtjy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView的通用设置：支持js，页面内的链接在当前WebView中打开
 */
public class WebSetting {

	@SuppressLint("SetJavaScriptEnabled")
	public void setWebView(WebView webView, Activity activity, NativePlugin plugin) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
