/*
 * Callbacks for APK download progress, failure, and success with path and id.
 */
package com.zalveto.listeners;

public interface IDownloadApkListener {

	public void onDownLoading(int totalLoad, int loaded);

	public void onDownApkError();

	public void onDownApkSucess(String absPath, int id);
}
