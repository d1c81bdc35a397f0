/*
 * Requests a binding SMS code for a new phone number and reports the result to the activity
 * handler. params supply the phone, session id and plain password, and MD5Util hashes the password
 * before it goes into the getBindingSMS request. Success, server refusal, offline session and
 * request failure each map to their own message code. A missing connection is reported as
 * ABTAIN_SECURITYCODE_FAIL with the tip_network text.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonAbtainSecurityCodeInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

public class AbtainSecurityCodeAsyncTask extends BaseAsyncTask {

	Context context;

	public AbtainSecurityCodeAsyncTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String userPhone = params[0];
		String sessionid = params[1];
		String password = params[2];
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {
			// The request carries this hash, never the plain password.
			String pwd = MD5Util.encrypt(password);
			JsonAbtainSecurityCodeInfo info = new JsonAbtainSecurityCodeInfo();
			info.setNewMobile(userPhone);
			info.setSessionId(sessionid);
			info.setPasswd(pwd);
			try {
				// Only UserOffLineException and RequestFailException from this call are caught;
				// anything else propagates out of doInBackground.
				ReturnObj result = saveToServer(info, "getBindingSMS");
				if (result.isSucc() == true) {
					// 获取验证码成功
					sendMessageOut(ConstantInterface.ABTAIN_SECURITYCODE_SUCC,
							mContext.get().getString(R.string.m_abtain_security_code));
				} else {
					// 获取验证码失败
					sendMessageOut(ConstantInterface.ABTAIN_SECURITYCODE_FAIL,
							result.getMsg());
				}
			} catch (UserOffLineException e) {
				sendMessageOut(ConstantInterface.USER_OFFLINE, e.getMessage());
			} catch (RequestFailException e) {
				sendMessageOut(ConstantInterface.ABTAIN_SECURITYCODE_FAIL,
						e.getMessage());
			}
		} else {
			// 网络错误
			String tip = context.getResources().getString(R.string.tip_network);
			sendMessageOut(ConstantInterface.ABTAIN_SECURITYCODE_FAIL, tip);
		}
		return null;
	}

}
