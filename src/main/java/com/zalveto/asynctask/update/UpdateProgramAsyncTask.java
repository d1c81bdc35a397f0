/*
 * Downloads an update file of known size from the server in chunks and appends them to a file
 * under the given folder's update subfolder, reporting progress to the activity handler.
 * doInBackground reads the folder, expected size and file name from params, creates the folder and
 * calls doUpdate, which passes the full path to download. download resumes from whatever length is
 * already on disk and requests loadFile ranges until the expected size is reached or the server
 * returns nothing. It then sends PROGRESS_SUCCESS with the file path or a failure message, and
 * doInBackground reports any exception from it as NETWORK_ERROR.
 */
package com.zalveto.asynctask.update;

import android.content.Context;
import android.util.Base64;

import com.velneria.vo.json.update.JsonProDownloadInfo;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.FileOperation;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdateProgramAsyncTask extends BaseAsyncTask {
	public static final String PROGRAMFOLDER = "update";
	private String updateFolder = "";
	private String updateFileName = "";
	private long fileSize;

	public UpdateProgramAsyncTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		what = ConstantInterface.PROGRESS_SHOW_PROGRESS;
		sendMessageOut(what,
				mContext.get().getString(R.string.m_update_program_downloading));
		String proFolder = params[0];
		// params[1] must parse as a long; a non-numeric value throws NumberFormatException here,
		// outside any try.
		fileSize = Long.parseLong(params[1]);
		updateFileName = params[2];
		updateFolder = proFolder + File.separator + PROGRAMFOLDER + File.separator;
		FileOperation.createDir(updateFolder);
		// the connectivity result is not used; the download is always attempted
		NetWorkUtil.isConnectInternet(mContext.get());
		boolean isConnectInternet = true;
		if (isConnectInternet) {
			try {
				doUpdate();
			} catch (Exception e) {
				what = ConstantInterface.NETWORK_ERROR;
				sendMessageOut(what, mContext.get().getString(R.string.m_update_program_download_error));
			}
		} else {
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;
	}

	private void doUpdate() throws Exception {
		String tempFileName = updateFolder + updateFileName;
		download(tempFileName);
	}

	private void download(String tempFileName) throws Exception {

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {

			// end first holds the span added to begin to form each request's end bound, not an
			// absolute offset.
			long begin = 0;
			long end = 262143;
			long read = 0;
			try {
				// resume from an existing partial file unless it is larger than expected
				File file = new File(tempFileName);
				if (file.exists()) {
					read = file.length();
					if (read > fileSize) {
						file.delete();
						read = 0;
					}
				}
				fos = new FileOutputStream(tempFileName, true);
				bos = new BufferedOutputStream(fos);
			} catch (Exception e) {
				throw new Exception();
			}

			JsonProDownloadInfo downInfo = new JsonProDownloadInfo();
			downInfo.setV("v1.2.1");
			String msg = mContext.get().getString(R.string.m_update_program_downloading2);
			// Worked example: with 1000 bytes already on disk, the first request asks for begin
			// 1000 and end 263143; after a chunk of N bytes both bounds move forward by N.
			begin = read;
			end = begin + end;
			while (read < fileSize) {
				what = ConstantInterface.PROGRESS_CHANGE_PROGRESS;
				info.put("msg", msg);
				// Integer percentage: 524288 bytes read of 1048576 gives 50.
				info.put("progress", (100 * read / fileSize));
				EventManager.sendMsgToHandle(m_handler, what, info);
				downInfo.setBegin(begin);
				downInfo.setEnd(end);
				downInfo.setOstype("02");
				downInfo.setComType("4");
				String ret = doSaveToServer(downInfo, "loadFile");
				byte[] byteApkFile = Base64.decode(ret, Base64.DEFAULT);
				if (byteApkFile.length > 0) {
					bos.write(byteApkFile, 0, byteApkFile.length);
				} else {
					// An empty chunk stops the loop early, leaving read below fileSize so the
					// failure message is sent below.
					break;
				}
				read = read + byteApkFile.length;
				begin = begin + byteApkFile.length;
				end = end + byteApkFile.length;
			}
			fos.flush();
			bos.flush();
			what = ConstantInterface.PROGRESS_CHANGE_PROGRESS;
			info.put("msg", msg);
			info.put("progress", (100 * read / fileSize));
			EventManager.sendMsgToHandle(m_handler, what, info);
			// The file is kept on both paths, so a later run appends from its current length.
			if (read >= fileSize) {
				what = ConstantInterface.PROGRESS_SUCCESS;
				info.put("msg", tempFileName);
				EventManager.sendMsgToHandle(m_handler, what, info);
			} else {
				what = ConstantInterface.PROGRESS_SHOWMESSAGE;
				info.put("msg", mContext.get().getString(R.string.m_update_program_download_fail));
				EventManager.sendMsgToHandle(m_handler, what, info);
			}
		} catch (Exception e) {
			throw new Exception();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
