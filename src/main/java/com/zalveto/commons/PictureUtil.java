/*
 * Rounds a bitmap's corners with radius 2.0f through ImageLoadUtil; a null bitmap is returned as
 * null.
 */
package com.zalveto.commons;

import android.graphics.Bitmap;

public class PictureUtil {
	/***
	 * 将图片转换成圆角矩形
	 * ****/
	public static Bitmap getPersonalhead(Bitmap bm) {
		if (bm != null) {
			return ImageLoadUtil.getRoundedCornerBitmap(bm, 2.0f);
		} else {
			return bm;
		}

	}
}
