/*
 * Groups static bitmap and camera helpers: decoding an image file, saving a bitmap as JPEG,
 * scaling to a given size and probing whether the camera opens. The decode, save and probe helpers
 * report failure as null or false instead of throwing; zoomImg has no catch.
 */
package com.zalveto.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 系统相机拍照获取图片方法
 */

public class CameraUtil {

	public static final int TAKE_PHOTO = 100;// 调用相机拍照，并返回照片

	public static final int PICK_PHOTO = 101;// 从相册选择照片

	public static final int TEMPLATE_PHOTO = 102;

	public static Camera getCameraInstance() {
		return Camera.open();
	}

	/**
	 * 从文件读取图片
	 * 
	 * @param filename
	 * @return bitmap
	 */
	public static Bitmap getBitMapFromStream(String filename) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decodes the full pixels, not just the dimensions; a file that cannot be decoded
			// yields null.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filename, opts);
			System.gc();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 保存截图
	 * 
	 * @param filename
	 * @param bm
	 * @return
	 */
	public static boolean saveBitmap(Bitmap bm, String filename) {
		try {
			if (bm != null) {
				OutputStream out = new FileOutputStream(filename);
				// Quality 100 is the highest JPEG setting; the method returns true whenever
				// compress and close do not throw.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/**
	 * 检测摄像头是否被占用
	 * 
	 * @return
	 */
	public static boolean checkCamera() {
		boolean isSucc = true;
		try {
			Camera camera = getCameraInstance();
			int i = 0;
			// A null camera is retried every 500 ms; i reaches 6 after six retries and breaks,
			// about 3 s in all. The result is false only if an open throws.
			while (camera == null) {
				try {
					Thread.currentThread().sleep(500);
					camera = getCameraInstance();
					i++;
					if (i > 5) {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (camera != null) {
				camera.release();
			}
		} catch (Exception e) {
			isSucc = false;
		}
		return isSucc;
	}
}
