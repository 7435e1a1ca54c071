package cn.com.p2m.mornstar.jtjy.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageUtil {

	/**
	 * 图片转成Base64字符串（JPEG 质量60），没有图片时返回null
	 */
	public static String getBitmapStringData(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
		return new String(Base64.encode(stream.toByteArray()));
	}

	/**
	 * 生成指定宽高(px)的缩略图
	 */
	public static Bitmap compressImage(Bitmap bitmap, String width, String height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, Integer.parseInt(width),
				Integer.parseInt(height), true);
	}
}
