/*
 * Sends an applyUser request asking for admin rights on a device and reports progress to the
 * activity handler. A RIGHT_APPLY_START message goes out first. params then give the device MAC,
 * user name and session id, and the name and id are stored in inherited fields as well as placed
 * in the request.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonApplyUserInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

public class ApplyAdminAsyncTask extends BaseAsyncTask{

	public ApplyAdminAsyncTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		sendMessageOut(ConstantInterface.RIGHT_APPLY_START, mContext.get().getString(R.string.m_apply_admin_sending));
		// Preset default code, reused both for the disconnected case and for a
		// RequestFailException; only the offline case replaces it.
		what = ConstantInterface.NETWORK_ERROR;
		String deviceMac = params[0];
		userName = params[1];
		sessionId = params[2];
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if(isConnected){
			JsonApplyUserInfo info = new JsonApplyUserInfo();
			info.setDeviceMac(deviceMac);
			info.setUserName(userName);
			info.setSessionId(sessionId);
			try {
				ReturnObj ret = saveToServer(info, "applyUser");
				boolean isSucc = ret.isSucc();
				if(isSucc){
					sendMessageOut(ConstantInterface.RIGHT_APPLY_SUCC, mContext.get().getString(R.string.m_apply_admin_send_success));
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				// The server's error text is appended to the localized failure prefix.
				sendMessageOut(what, mContext.get().getString(R.string.m_apply_admin_send_fail) + e.getMessage());
			}
		}else{
			sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;
	}

}
