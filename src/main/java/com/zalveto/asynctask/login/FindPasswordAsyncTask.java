/*
 * Runs the password recovery request off the UI thread and reports the outcome to the caller's
 * handler as a message code plus text. It builds a JsonFindPasswordInfo from the input strings and
 * sends it to the "getPass" operation through the inherited saveToServer. Success, server
 * rejection, an offline user, a request failure and missing connectivity each become a message.
 */
package com.zalveto.asynctask.login;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonFindPasswordInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

/**
 * @Description 找回密码异步任务
 */
public class FindPasswordAsyncTask extends BaseAsyncTask {
	Context context;

	public FindPasswordAsyncTask(Context c, BaseActivity.MessageHandler handler) {
		super(c, handler);
		context = c;
	}

	/**
	 * Expects four strings in this order: phone, SMS code, session id, new password. Fewer strings
	 * make the ps[n] reads throw ArrayIndexOutOfBoundsException. The outcome travels only through
	 * sendMessageOut, so the returned value is always null.
	 */
	protected Boolean doInBackground(String... ps) {
		String userPhone = ps[0];
		String smsCode = ps[1];
		String sessionid = ps[2];
		String newpassword = ps[3];

		boolean isConnected = NetWorkUtil
				.isConnectInternet(mContext.get());
		// Set before the branch so that both the no-network path and the RequestFailException
		// catch report under NETWORK_ERROR. Only the offline catch overrides it.
		what = ConstantInterface.NETWORK_ERROR;
		if (isConnected) {
			JsonFindPasswordInfo info = new JsonFindPasswordInfo();
			info.setUserPhone(userPhone);
			info.setSmsCode(smsCode);
			info.setSessionId(sessionid);
			info.setNewpassword(newpassword);
			try {
				ReturnObj result = saveToServer(info, "getPass");
				// On success the handler gets a localized success text. On rejection it gets the
				// server's own message.
				if (result.isSucc()) {
					sendMessageOut(ConstantInterface.FINDPASSWORD_SUCCESS, mContext
							.get().getString(R.string.m_find_password_success));
				} else {
					sendMessageOut(ConstantInterface.FINDPW_FAIL,
							        result.getMsg());
				}
			} catch (UserOffLineException e) {
				// The code is stored in the shared what field as well as sent, so it stays
				// USER_OFFLINE after the task ends.
				what = ConstantInterface.USER_OFFLINE;
				sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				sendMessageOut(what, e.getMessage());
			}
		} else {
			String tip = context.getResources().getString(R.string.tip_network);
			sendMessageOut(what,tip);
		}
		return null;
	}

}
