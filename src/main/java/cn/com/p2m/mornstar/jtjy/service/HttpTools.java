/*
 * Creates AsyncHttpClient instances set up like APPRestClient's, adding a proxy when the active
 * network is mobile and reports a default proxy. getHttpsClient builds one client on first use and
 * keeps returning it, so the network is checked only at that point. getNewHttpsClient checks again
 * and builds a fresh client on each call.
 */
package cn.com.p2m.mornstar.jtjy.service;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 根据当前网络的WAP代理设置创建AsyncHttpClient
 */

public class HttpTools {
	static String TAG = "HttpTools";
	public static boolean isCMWAP = false;
	public static String SERVER_PROTOCOL = "https";
	public static String WAP_PROXY_IP = "";
	public static int WAP_PROXY_port = 0;

	public static AsyncHttpClient httpClient;

	/**
	 * Throwing here stops instantiation, even through reflection.
	 */
	private HttpTools() throws IllegalAccessException {
		throw new IllegalAccessException("工具类无法实例化!");
	}

	public static AsyncHttpClient getHttpsClient(Activity act) {
		if (httpClient == null) {
			setNetInfo(act);
			httpClient = new AsyncHttpClient();
			httpClient.setTimeout(45000);
			httpClient.addHeader("user-agent", "android");// 自定义请求头 user-agent
			// The proxy uses port 80; WAP_PROXY_port is recorded but not read here.
			if (isCMWAP)
				httpClient.setProxy(WAP_PROXY_IP, 80);
		}
		return httpClient;
	}

	public static AsyncHttpClient getNewHttpsClient(Activity act) {
		setNetInfo(act);
		AsyncHttpClient httpclient = new AsyncHttpClient();
		httpclient.addHeader("user-agent", "android");// 自定义请求头 user-agent
		httpclient.setTimeout(45000);
		if (isCMWAP)
			httpclient.setProxy(WAP_PROXY_IP, 80);
		return httpclient;
	}

	private static void setNetInfo(Activity act) {
		ConnectivityManager connManager = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = connManager.getActiveNetworkInfo();
		// isCMWAP is cleared first and set again only for a proxied mobile network.
		isCMWAP = false;
		if (netWrokInfo == null) {
			isCMWAP = false;// 断开开关
		} else if (netWrokInfo.isAvailable()// 判断可用性
				&& netWrokInfo.getTypeName() != null
				&& netWrokInfo.getTypeName().toLowerCase().equals("mobile")) {// 是不是wap
			String proxyHost = Proxy.getDefaultHost();
			int prot = Proxy.getDefaultPort();
			// Either a non-null host or a port other than -1 is enough to mark the network as
			// proxied.
			if (proxyHost != null || prot != -1) {
				isCMWAP = true;
				WAP_PROXY_IP = proxyHost;
				WAP_PROXY_port = prot;
			}
		}
	}

}
