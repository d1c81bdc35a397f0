/*
 * Fetches the hot app list from the server in the background. A no-progress indicator message goes
 * out first, then connectivity is checked. If online, the session id is sent under "nailShop" and
 * the reply text is parsed into JsonHotAppListRetInfo. The outcome goes to sendMessageOut as
 * GET_HOT_APP, GET_HOT_APP_FAIL or NETWORK_ERROR. doInBackground always returns null.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.mding.add.JsonHotAppList;
import com.velneria.vo.asyncJson.mding.add.JsonHotAppListRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class HotAppTask extends BaseAsyncTask {

	private Context _Context;

	public HotAppTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
		_Context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] must hold the session id; no other parameter is read.
		String sessionId = params[0];
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		sendMessageOut(what, "");// 提示链接云服务器
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {// 确定网络链接正常
			JsonHotAppList jsonHotAppList = new JsonHotAppList();
			jsonHotAppList.setSessionId(sessionId);
			ReturnObj ret = saveToServer(jsonHotAppList, "nailShop");
			if (ret.isSucc()) {
				JsonHotAppListRetInfo jsonHotAppListRetInfo = JsonUtil
						.readObjectFromJson(ret.getMsg(),
								JsonHotAppListRetInfo.class);
				// If the reply parses to null, no result message follows the progress message.
				if (jsonHotAppListRetInfo != null) {
					sendMessageOut(ConstantInterface.GET_HOT_APP, jsonHotAppListRetInfo);
				}
			} else {
				// On failure, the raw reply text is passed on instead of a parsed object.
				sendMessageOut(ConstantInterface.GET_HOT_APP_FAIL, ret.getMsg());
			}
		} else {
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(ConstantInterface.NETWORK_ERROR, mContext.get()
					.getString(R.string.m_network_disconnect));
		}

		return null;
	}

}
