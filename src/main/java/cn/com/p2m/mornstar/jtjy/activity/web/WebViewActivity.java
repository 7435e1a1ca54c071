/*
 * Shows the page named by the "PageURL" intent extra in a WebView with JavaScript and zoom
 * enabled. initData uses the view that initGui looks up, so it depends on initGui having run
 * first.
 */
package cn.com.p2m.mornstar.jtjy.activity.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

	private WebView webviewActivity;
	@Override
	protected int getContentLayout() {
		return R.layout.webview_activity_layout;
	}

	@Override
	protected void initGui() {
		webviewActivity = (WebView) findViewById(R.id.webviewActivity);
	}

	@Override
	protected void initAction() {
		
	}

	@Override
	protected void initData() {
		String pageURL = getIntent().getStringExtra("PageURL");
		// Both settings are applied before loadUrl so that the first page load already uses them.
		webviewActivity.getSettings().setJavaScriptEnabled(true);//支持javascript
		webviewActivity.getSettings().setSupportZoom(true);
		webviewActivity.loadUrl(pageURL);
	}

	@Override
	public void changeSkin() {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
