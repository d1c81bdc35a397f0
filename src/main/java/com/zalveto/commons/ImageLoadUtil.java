package com.zalveto.commons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 图标处理：圆角、着色
 */
public class ImageLoadUtil {

	/**
	 * 将图片转换成圆角矩形，roundPx为圆角半径
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Clears to transparent so everything outside the rounded rectangle stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the alpha of this mask matters for SRC_IN, so any opaque color works.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 应用图标转成圆角图片
	 */
	public static Bitmap drawableToRoundBitmap(Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		// The radius is one sixth of the width: a 96 px icon gets 16 px corners.
		return getRoundedCornerBitmap(bitmap, bitmap.getWidth() / 6f);
	}

	/**
	 * 用color给图片着色(保留图片的形状)，大小与图片相同
	 */
	public static Bitmap toDrawablescale(int color, Drawable drawable) {
		Bitmap src = drawableToBitmap(drawable);
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// SRC_IN replaces each pixel's color with color but keeps its alpha, so the shape stays.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return output;
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		// A drawable without an intrinsic size reports -1. It gets a 1x1 bitmap, because
		// createBitmap rejects sizes of 0 or less.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
