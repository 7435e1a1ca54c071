package cn.com.p2m.mornstar.jtjy.utils;

import java.io.File;

import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 创建缓存目录，失败时不抛出异常
	 */
	public static void createCacheFile() {
		try {
			File dir = new File(MyApplication.getInstance().getCacheDir(),
					Config.FILE_CHACH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
