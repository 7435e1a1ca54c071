/*
 * Wraps a static AsyncHttpClient for POST and GET calls, with a 45-second timeout and an android
 * user-agent header. Overloads that take their own client send through it and then store it as the
 * static client. Later calls without a client, and both cancel methods, therefore act on whichever
 * client was passed last.
 */
package cn.com.p2m.mornstar.jtjy.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * AsyncHttpClient的封装类
 */
public class APPRestClient {

    public static AsyncHttpClient client = new AsyncHttpClient();

    public static final String Encoding = "UTF-8";

    static {
        // 设置连接超时
        client.setTimeout(45000);
        client.addHeader("user-agent", "android");// 自定义请求头 user-agent

    }

    public static AsyncHttpClient getAsyncHttpClient() {
        return client;
    }

    public static void post(String relativeUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        client.post(relativeUrl, params, responseHandler);
    }

    public static void post(AsyncHttpClient asyncHttpClient, String relativeUrl, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.post(relativeUrl, params, responseHandler);
        // Because the passed client replaces the shared one after posting, cancelRequests reaches
        // requests made here; the client built in the static block is no longer used.
        client =asyncHttpClient;
    }

    public static void post(AsyncHttpClient asyncHttpClient,Context context,String relativeUrl, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        // Passing the context tags the request, so cancelRequests(context) can cancel it.
        asyncHttpClient.post(context, relativeUrl, params, responseHandler);
        client = asyncHttpClient;
    }

    public static void post(final Context context, String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(context, relativeUrl, params, responseHandler);
    }


    public static void cancelRequests(Context context){
        // true lets requests that are already running be interrupted.
        client.cancelRequests(context, true);
    }
    
    public static void cancelAllRequests(boolean isCancle){
    	 // The flag is passed on as whether running requests may be interrupted.
    	 client.cancelAllRequests(isCancle);
    }

    // get
    public static void get(String relativeUrl,
                           AsyncHttpResponseHandler responseHandler) {
        client.get(relativeUrl, responseHandler);
    }

    public static void get(AsyncHttpClient asyncHttpClient,String relativeUrl,
                           AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.get(relativeUrl, responseHandler);
        client= asyncHttpClient;
    }

    public static void get(final Context context, AsyncHttpClient asyncHttpClient,String relativeUrl,
                           AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.get(context, relativeUrl, responseHandler);
        client= asyncHttpClient;
    }



}
