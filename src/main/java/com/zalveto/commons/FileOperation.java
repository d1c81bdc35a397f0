package com.zalveto.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileOperation {

	/* 创建目录（含上级目录） */
	public static boolean createDir(String path) {
		File dir = new File(path);
		// Also true when the path already exists, even if it is a plain file.
		return dir.exists() || dir.mkdirs();
	}

	/* 删除文件 */
	public boolean deleteFile(String path) {
		File file = new File(path);
		// false for directories and for missing paths.
		return file.isFile() && file.delete();
	}

	/**
	 * 复制文件
	 * @param cover 1：目标已存在时覆盖，其他值：保留已有文件
	 */
	public boolean copyFile(String oldPath, String newPath, int cover) throws IOException {
		File target = new File(newPath);
		// If the target exists and cover is not 1, nothing is copied and false is returned.
		if (target.exists() && cover != 1) {
			return false;
		}
		InputStream in = new FileInputStream(oldPath);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
		// true only after the whole file is copied. Read and write errors throw.
		return true;
	}
}
