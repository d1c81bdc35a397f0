package com.zalveto.commons.random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：getBitmap()生成新的验证码并画成图片，getCode()返回该验证码
 */
public class ImageCodeUtil {

	private static final char[] CHARS = "0123456789".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120, HEIGHT = 48;
	private static ImageCodeUtil instance;

	private Random random = new Random();
	private String code = "";

	/**
	 * One shared instance, so getCode returns the code from the latest getBitmap call by any
	 * caller.
	 */
	public static synchronized ImageCodeUtil getInstance() {
		if (instance == null) {
			instance = new ImageCodeUtil();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		// Replaced on every call. It is "" until the first getBitmap.
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// x is 10 + 25*i (10, 35, 60, 85). y is 33.6 plus 0 to 8, minus 4, so from 29.6 to
			// 37.6.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / CODE_LENGTH,
					HEIGHT * 0.7f + random.nextInt(HEIGHT / 5) - HEIGHT / 10, paint);
		}
		// 干扰线
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so strokes stay dark on the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
