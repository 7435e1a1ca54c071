package cn.com.p2m.mornstar.jtjy.secure;

import android.util.Base64;

/**
 * 字节与Base64字符串的转换
 */
public class Converts {

	public static String base64ToString(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] strToBase64(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
