package com.zalveto.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片与Base64字符串的转换(服务器传输头像、广告图片用)
 */
public class ImageConversion {

	/**
	 * Base64字符串转成图片；内容无法解码时返回null
	 */
	public static Bitmap stringtoBitmap(String string) {
		// null is returned when decoding fails, and also when the bytes are not an image, so
		// callers must check for null.
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
