package com.zalveto.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户头像在SD卡上的保存与读取，文件名即服务器返回的头像文件名
 */
public class ImageSave {

	public static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/eading/head/";

	/**
	 * 读取ALBUM_PATH下的头像，文件不存在时返回null
	 */
	public static Bitmap getDiskBitmap(String fileName) {
		File file = new File(ALBUM_PATH + fileName);
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 把头像保存到ALBUM_PATH下
	 */
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm == null) {
			return;
		}
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(ALBUM_PATH + fileName)));
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}
}
