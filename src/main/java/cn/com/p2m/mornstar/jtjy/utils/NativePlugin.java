/*
 * Object meant to be added to a WebView as a JavaScript bridge. Page scripts can call FullScreen,
 * which only writes a log line under the tag field.
 */
package cn.com.p2m.mornstar.jtjy.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.p2m.mornstar.jtjy.log.Logs;

/**
 * 描述：js调用原生扩展
 */
public class NativePlugin {
    private String tag = "TAG";

    private Activity activity;
    private WebView webView;

    public NativePlugin(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 供 js 调用，目前只输出日志
     */
    @JavascriptInterface
    public void FullScreen() {
        Logs.i(tag,"FullScreen>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    /**
     * An overload, not an override of Object.getClass; it always returns null.
     */
    public Object getClass(Object o) {
        return null;
    }
}
