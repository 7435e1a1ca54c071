package cn.com.p2m.mornstar.jtjy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.p2m.mornstar.jtjy.MainActivity;

/**
 * 返回服务：离开育儿小贴士时由BabyTipsActivity绑定。
 * 小贴士是从通知直接打开的（主界面还没有启动过）时，重新启动客户端，让用户回到应用里。
 */
public class IsBackService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		if (MainActivity.initActivity == null) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launch);
			}
		}
		return new Binder();
	}
}
