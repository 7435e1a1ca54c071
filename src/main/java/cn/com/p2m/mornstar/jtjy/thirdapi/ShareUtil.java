package cn.com.p2m.mornstar.jtjy.thirdapi;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：用系统的分享选择框发送标题和内容
 */
public class ShareUtil {
	private static Activity mActivity;

	public static void initShare(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param imageResId 分享图标（系统分享框不显示）
	 */
	public static void Share(String title, String content, int imageResId) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content);
		mActivity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
