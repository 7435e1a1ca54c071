package cn.com.p2m.mornstar.jtjy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化，参数都是毫秒数
 */
public class DateFormatUtil {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * yyyy-MM-dd，提交给服务器的日期也用这个格式
	 */
	public static String getDateColl(long time) {
		return format("yyyy-MM-dd", new Date(time));
	}

	public static String getDate(long time) {
		return format("yyyy-MM-dd", new Date(time));
	}

	public static String getToday() {
		return format("yyyy-MM-dd", new Date());
	}

	/**
	 * 保存到本地数据库的时间
	 */
	public static String toString(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	/**
	 * 帖子回复时间
	 */
	public static String getDateTiebaDet(long time) {
		return format("yyyy-MM-dd HH:mm", new Date(time));
	}

	/**
	 * 我的帖子发表时间
	 */
	public static String getDateMy(long time) {
		return format("MM-dd HH:mm", new Date(time));
	}
}
