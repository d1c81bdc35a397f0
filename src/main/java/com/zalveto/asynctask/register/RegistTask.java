/*
 * Registers a new account on a background thread. doInBackground shows a no-progress indicator,
 * reads nine positional params and passes the password through MD5Util.encrypt. It fills a
 * registration object and posts it as "reg" through saveToServer. It then reports REGIST_SUCCESS
 * with a localized message or REGIST_FAIL with the server's message; when offline it reports
 * NETWORK_ERROR.
 */
package com.zalveto.asynctask.register;

import android.content.Context;

import com.velneria.vo.asyncJson.register.JsonRegistInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class RegistTask extends BaseAsyncTask {
	public RegistTask(Context ctx, BaseActivity.MessageHandler handler) {
		super(ctx, handler);

	}

	@Override
	protected Boolean doInBackground(String... params) {
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = mContext.get().getString(R.string.m_regist_ing);
		sendMessageOut(what, msg);

		// Order of params: mobile, verification code, password, name, gender, mobile OS, ens,
		// comType, appType; all nine must be present or an ArrayIndexOutOfBoundsException is
		// thrown.
		String mobile = params[0];
		String verCode = params[1];
		String passwd = params[2];
		String name = params[3];
		String gender = params[4];
		String mobileOS = params[5];
		String ens = params[6];
		String comType = params[7];
		String appType = params[8];
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {

			// Only the value returned by MD5Util.encrypt goes into the request; the plain password
			// is not sent.
			String encryptpwd = MD5Util.encrypt(passwd);

			JsonRegistInfo info = new JsonRegistInfo();
			info.setMobile(mobile);
			info.setVerCode(verCode);
			info.setPasswd(encryptpwd);
			info.setName(name);
			info.setGender(gender);
			info.setMobileOS(mobileOS);
			info.setEns(ens);
			info.setComType(comType);
			info.setAppType(appType);
			
			ReturnObj ret = saveToServer(info, "reg");

			if (ret.isSucc()) {
				sendMessageOut(ConstantInterface.REGIST_SUCCESS, mContext.get()
						.getString(R.string.m_register_success));
			} else {
				// The failure message is the server's text, so the screen shows whatever reason
				// the server gives.
				sendMessageOut(ConstantInterface.REGIST_FAIL , ret.getMsg());
			}
		} else {
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(ConstantInterface.NETWORK_ERROR, mContext
					.get().getString(R.string.m_network_disconnect));
		}

		return null;
	}
}
