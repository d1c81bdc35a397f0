package com.zalveto.commons;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zalveto.utils.ImageUtil;

import java.io.IOException;

/**
 * 用户头像在SD卡上的保存与读取，文件名即服务器返回的头像文件名
 */
public class ImageSave {

	/**
	 * Resolved once, when the class loads.
	 */
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/eading/head/";

	/**
	 * 读取ALBUM_PATH下的头像，文件不存在时返回null
	 */
	public static Bitmap getDiskBitmap(String fileName) {
		return ImageUtil.getBitmapFile(ALBUM_PATH + fileName);
	}

	/**
	 * 把头像保存到ALBUM_PATH下
	 */
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		// A null bitmap is skipped. An empty path from saveBitmap2SD is treated as a failed save.
		if (bm != null && ImageUtil.saveBitmap2SD(bm, ALBUM_PATH + fileName).length() == 0) {
			throw new IOException("can't save " + fileName);
		}
	}
}
