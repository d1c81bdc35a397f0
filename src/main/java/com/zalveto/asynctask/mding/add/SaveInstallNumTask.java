/*
 * Reports one app installation to the server under "nailShopInstallationNumber", sending the
 * session id and app id only when online. No message is sent from this method.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;

import com.velneria.vo.asyncJson.mding.add.JsonNailShopNumber;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.NetWorkUtil;

public class SaveInstallNumTask extends BaseAsyncTask {

	public SaveInstallNumTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		sessionId = params[0];
		// params[1] is the app id; when offline, nothing is sent and there is no retry.
		String appId=params[1];
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {// 确定网络链接正常
			JsonNailShopNumber jsonShopNumber = new JsonNailShopNumber();
			jsonShopNumber.setSessionId(sessionId);
			jsonShopNumber.setAppId(appId);
			// Any exception is dropped, so a failed report is lost.
			try {
				saveToServer(jsonShopNumber, "nailShopInstallationNumber");
			} catch (Exception e) {
			}
		}
		return null;
	}

}
