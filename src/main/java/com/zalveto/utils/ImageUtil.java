package com.zalveto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡上的图片目录：网络图片、本地应用图标、内置功能图标
 */
public class ImageUtil {

	/**
	 * Paths are fixed at class load from the external storage root.
	 */
	private static final String IMAGES = Environment.getExternalStorageDirectory() + "/eading/images";
	// 下载的网络图片
	public static String NET_IMAGES = IMAGES + "/net";
	// 本地应用的图标
	public static String LOCAL_APP_ICON = IMAGES + "/localapp";
	// 内置功能图标，文件名为功能名
	public static String RES_IMAGE = IMAGES + "/res";

	/**
	 * 保存图片(PNG)，返回保存的路径；保存失败返回""
	 */
	public static String saveBitmap2SD(Bitmap bitmap, String fullPath) {
		try {
			File file = new File(fullPath);
			// The mkdirs result is ignored. A directory that cannot be created fails at the stream
			// open and returns "".
			file.getParentFile().mkdirs();
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// PNG is lossless, and the quality value is ignored for it.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} finally {
				// The stream is closed even if compress throws.
				bos.close();
			}
			return fullPath;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读取图片文件，文件不存在时返回null
	 */
	public static Bitmap getBitmapFile(String fullFileName) {
		// A missing path or a directory returns null without trying to decode.
		if (!new File(fullFileName).isFile()) {
			return null;
		}
		return decodeFile(new File(fullFileName));
	}

	/**
	 * 把资源图片保存到RES_IMAGE下，文件名为name
	 */
	public static void saveBitmap2SDByResId(Context context, int resId, String name) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap != null) {
			saveBitmap2SD(bitmap, RES_IMAGE + File.separator + name);
		}
	}

	// 通过流解码(不用decodeFile，它直接读文件描述符)
	private static Bitmap decodeFile(File file) {
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Read errors return null, as does an undecodable file from decodeStream.
			return null;
		}
	}
}
