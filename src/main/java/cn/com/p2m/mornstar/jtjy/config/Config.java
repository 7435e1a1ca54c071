/*
 * Global constants and a few mutable static settings shared across the app. They cover the menu
 * type keys that index AppURL's discover map, intent and response codes, the app version filled in
 * by MyApplication, the screen size, the baby's sex, and the category background drawables.
 * SUCCESS and TYPE_1 share the value 1, so code comparing a result with either one cannot tell
 * them apart.
 */
package cn.com.p2m.mornstar.jtjy.config;

import cn.com.p2m.mornstar.jtjy.R;

public class Config {
	/** 整型 0 **/
	public static final int DEFAULT_YES = 0;	
	
	/** 整型 1 **/
	public static final int DEFAULT_NO = 1;
	
	/** 标记桌面 **/
	public static final int MAIN_MENY_TYPE_0 = 0;
	public static final int MAIN_MENY_TYPE_1 = 1;
	public static final int MAIN_MENY_TYPE_2 = 2;
	public static final int MAIN_MENY_TYPE_3 = 3;
	public static final int MAIN_MENY_TYPE_4 = 4;
	public static final int MAIN_MENY_TYPE_5 = 5;
	
	/** 标记不同的intent 的目的地 **/
	public static final int INTENT_1 = 101;
	public static final int INTENT_2 = 102;
	public static final int INTENT_3 = 103;
	public static final int INTENT_4 = 104;
	public static final int INTENT_5 = 105;
	
	/** 是不是第一次登陆 **/
	public static final String IS_FIRSTIN = "isFirstIn";
	
	/**判断是否第一次登陆返回值**/
	public static final int TYPE_4 = 4;

	/**成功获取数据**/
	public static final int TYPE_1 = 1;
	
	/**token 相关**/
	public static final int TYPE_2 = 		2;		//  已经过期
	public static final int TYPE_3 = 		3;		//  需要重新登陆 在其他设备登陆
	
	/** 请求数据成功 返回信息**/
	public static final int SUCCESS = 1;
	
	/** 请求数据失败 返回信息**/
	public static final int FAIL = 0;
	
	/** 点赞 --> 状态**/
	public static final int TYPE_PRAISE = 1001;

	/** 收藏 --> 状态**/
	public static final int TYPE_COLLECT = 1002;
	
	/** 版本信息 **/
	public static String APP_VERSION = "";
	
	/** 文件cache **/
	public static final String FILE_CHACH = "jtjy_cache";

	/**
	 * Both start at zero and are mutable; nothing in this class assigns them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	/**宝宝的性别**/
	public static int BADYSEX = 2;
	
	/**
	 * VaccineTimeAdapter compares BADYSEX with BADYSEX_BOY. The default of 2 equals BADYSEX_GIRL,
	 * so rows use the pink theme until BADYSEX is set to 1. These values are not final either.
	 */
	public static int BADYSEX_BOY = 1;
	public static int BADYSEX_GIRL = 2;
	
	/**
	 * SearchResultAdapter clamps its index to 7 because this array has exactly eight entries.
	 * Changing the number of entries means changing that clamp too.
	 */
	public static int[] colors = new int[]{ R.drawable.jtjy_kinds_bg_round_bg1,
								R.drawable.jtjy_kinds_bg_round_bg2,
								R.drawable.jtjy_kinds_bg_round_bg3,
								R.drawable.jtjy_kinds_bg_round_bg4,
								R.drawable.jtjy_kinds_bg_round_bg5,
								R.drawable.jtjy_kinds_bg_round_bg6,
								R.drawable.jtjy_kinds_bg_round_bg7,
								R.drawable.jtjy_kinds_bg_round_bg8
								};
}
