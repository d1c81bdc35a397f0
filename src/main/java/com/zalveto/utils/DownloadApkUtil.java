/*
 * Starts an APK download with DownFileTask into the shared app_cache_folder, and at the same time
 * starts SaveDownloadNumTask with the session and app ids.
 */
package com.zalveto.utils;

import android.content.Context;

import com.zalveto.asynctask.mding.add.DownFileTask;
import com.zalveto.asynctask.mding.add.SaveDownloadNumTask;
import com.zalveto.listeners.IDownloadApkListener;

/**
 * 下载APK公用类
 */
public class DownloadApkUtil {
    /**
     * Must be set through initAppCacheFolder before downFile; otherwise the task receives "".
     */
    public static String app_cache_folder = "";
    public static boolean isDownloading = false ;   //标识当前app是否正在下载中

    public static void initAppCacheFolder(String app_cache) {
        app_cache_folder = app_cache;
    }

    public static void downFile(Context context,IDownloadApkListener listener, String url,int which, String sessionId, String appId) {
        isDownloading = true ;
        // The folder path is passed when the task is created, so a later initAppCacheFolder call
        // does not affect a download already started.
        DownFileTask downFileTask = new DownFileTask(context,listener, url, app_cache_folder, which);
        downFileTask.execute();
        /** 保存下载次数 */
        SaveDownloadNumTask task = new SaveDownloadNumTask(context, null);
        task.execute(new String[]{sessionId, appId});
    }
}
