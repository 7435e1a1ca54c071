/*
 * Checks that WebViewActivity and WebViewFragment each load the URL passed under the "PageURL"
 * key, reading the last loaded URL from Robolectric's WebView shadow. The activity receives it as
 * an intent extra and the fragment receives it in its arguments.
 */
package cn.com.p2m.mornstar.jtjy.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.search.SearchActivity;
import cn.com.p2m.mornstar.jtjy.fragment.web.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screens show the page they are given. */
public class WebPageTest extends AppTestSupport {
	/**
	 * A local asset page, so no network is needed.
	 */
	private static final String PAGE = "file:///android_asset/video-js/videoTest.html";

	@Test
	public void theActivityAndTheFragmentLoadTheirPageUrl() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("PageURL", PAGE);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webviewActivity)).getLastLoadedUrl());

		// SearchActivity only hosts the fragment. addFragment attaches it, and idling the main
		// looper lets its view be created before getView is read.
		SearchActivity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
		WebViewFragment fragment = new WebViewFragment();
		Bundle arguments = new Bundle();
		arguments.putString("PageURL", PAGE);
		fragment.setArguments(arguments);
		host.addFragment(fragment);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE, shadowOf((WebView) fragment.getView().findViewById(R.id.fragmentWebView)).getLastLoadedUrl());
	}
}
