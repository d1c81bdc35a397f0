/*
 * Downloads a file over HTTP GET into a directory and reports progress and the result to a
 * listener, tagging each callback with the caller's item index. Every callback is made from
 * doInBackground on the worker thread. The download counts as successful when no exception is
 * raised during the request, file creation or copy.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;
import android.os.AsyncTask;

import com.zalveto.listeners.IDownloadApkListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownFileTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Passed back unchanged in progress and success callbacks so the listener can tell which item
	 * they belong to.
	 */
	private int _which;// 第几个应用改变了
	private String _url;
	private String _path;
	private IDownloadApkListener _listener;
	private long _fileSize;
	private Context _Context;

	public DownFileTask(Context context, IDownloadApkListener listener,
			String url, String path, int which) {
		_Context = context;
		_url = url;
		_path = path;
		_listener = listener;
		_which = which;
	}

	@Override
	protected Void doInBackground(Void... params) {

		boolean sucess = true;
		String fileUri = "";
		FileOutputStream fos = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(_url);
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			long len = entity.getContentLength();
			InputStream inputStream = entity.getContent();

			// The file name is the text after the last '/': a URL ending in "/apps/x.apk" with
			// path "/sdcard/dl" gives "/sdcard/dl/x.apk".
			String fileName = _url.substring(_url.lastIndexOf("/") + 1);

			fileUri = _path + File.separator + fileName;
			File targetFile = new File(fileUri);

			if (targetFile == null || !targetFile.exists()) {
				targetFile.mkdirs();
			}
			// Any existing file is deleted and recreated so writing starts from an empty file.
			if (targetFile.exists()) {// 如果已经存在
				targetFile.delete();
			}
			targetFile.createNewFile();
			// then copy from inputStream to this file
			fos = new FileOutputStream(targetFile);
			int ch = 0;
			int percent = 1;
			int count = 0;
			int cur = 0;
			byte[] buf = new byte[1024];
			while ((ch = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, ch);
				count += ch;
				cur += ch;
				// The threshold is one hundredth of the reported length. For 102400 bytes it is
				// 1024, so with full 1024-byte reads, count reaches 2048 on the second read, fires
				// a callback and resets. percent starts at 1 and rises by one per callback.
				if (count > (len / 100)) {
					count = 0;
					percent++;
					_listener.onDownLoading(percent, _which);
				}
			}

			fos.flush();
			if (fos != null) {
				fos.close();
			}
		} catch (IOException e) {
			sucess = false;
			e.printStackTrace();
		} catch (Exception e) {
			sucess = false;
			e.printStackTrace();
		} finally {
			// Closes the stream again when an exception skipped the close inside the try block.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The success callback gets the full file path; the error callback carries no details.
		if (sucess) {
			_listener.onDownApkSucess(fileUri, _which);
		} else {
			_listener.onDownApkError();
		}
		return null;
	}

}
