/*
 * Reports a gesture action on an app to the server under "nailGesture" when the device is online.
 * The session id, app name, package name, version and action are read from params[0] to params[4],
 * so all five entries must be present.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;
import android.text.TextUtils;

import com.velneria.vo.asyncJson.mding.add.JsonSaveGesture;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.NetWorkUtil;

public class SaveGestureTask extends BaseAsyncTask {

	public SaveGestureTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		sessionId = params[0];
		String appName = params[1];
		String pakageName = params[2];
		String version = params[3];
		// A null or empty version is sent as "1.0".
		if(TextUtils.isEmpty(version)){
			version="1.0";
		}
		String action = params[4];
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {// 确定网络链接正常
			JsonSaveGesture jsonSaveGesture = new JsonSaveGesture();
			jsonSaveGesture.setSessionId(sessionId);
			jsonSaveGesture.setAppName(appName);
			jsonSaveGesture.setPackageName(pakageName);
			jsonSaveGesture.setVersion(version);
			jsonSaveGesture.setAction(action);
			// The reply and any exception are ignored, so this method gives the caller no outcome.
			try {
				saveToServer(jsonSaveGesture, "nailGesture");
			} catch (Exception e) {
			}
		}
		return null;
	}

}
