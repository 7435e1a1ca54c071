/*
 * Holds the parts of the server address as mutable statics, along with WEB_ROOT built from them.
 * WEB_ROOT is concatenated once, at class initialisation, so later changes to the parts do not
 * update it.
 */
package cn.com.p2m.mornstar.jtjy.config;

import com.loopj.android.http.AsyncHttpClient;

//常量类
public class AppConstants {
	
	public static AsyncHttpClient loginAsyncHttpClient=null;

	public static String SERVER_PROTOCOL = "https"; // server 协议
	
	public static String HTTP_SERVER_IP = "server.example"; // 服务器地址
	public static String HTTP_PORT = "443"; // 服务器端口
	public static String PROJECT_PATH = "iys"; // 服务器路径
	public static String WEB_ROOT = AppConstants.SERVER_PROTOCOL + "://"
			+ AppConstants.HTTP_SERVER_IP + ":" + AppConstants.HTTP_PORT + "/"
			+ AppConstants.PROJECT_PATH + "/";

}
