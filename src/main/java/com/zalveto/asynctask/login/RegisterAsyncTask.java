/*
 * Registers a new account and reports the result to the handler. The six inputs become a
 * JsonRegisterInfo, with the password MD5-hashed and the OS fixed to "02", and it is sent to the
 * "reg" operation. Success posts a localized message, and failure posts the server's message under
 * REGIST_FAIL.
 */
package com.zalveto.asynctask.login;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonRegisterInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

/**
 * @Description 注册异步任务
 */
public class RegisterAsyncTask extends BaseAsyncTask {
	private Context context;

	public RegisterAsyncTask(Context c, BaseActivity.MessageHandler handler) {
		super(c, handler);
		context = c;
	}

	/**
	 * Expects six strings in this order: email, password, gender, phone, ens value, real name.
	 * Fewer strings make the ps[n] reads throw ArrayIndexOutOfBoundsException.
	 */
	protected Boolean doInBackground(String... ps) {
		String email = ps[0];
		String password = ps[1];
		String usersex = ps[2];
		String userphone = ps[3];
		String userens = ps[4];
		String realname = ps[5];

		boolean isConnected = NetWorkUtil
				.isConnectInternet(mContext.get());
		// Preset so the no-network branch reports NETWORK_ERROR. The server branch passes its own
		// codes directly.
		what = ConstantInterface.NETWORK_ERROR;
		if (isConnected) {
			String pwd = MD5Util.encrypt(password);

			JsonRegisterInfo jsonInfo = new JsonRegisterInfo();
			jsonInfo.setEmail(email);
			jsonInfo.setPasswd(pwd);
			jsonInfo.setName(realname);
			jsonInfo.setGender(usersex);
			jsonInfo.setMobile(userphone);
			jsonInfo.setMobileOS("02");
			jsonInfo.setEns(userens);

			ReturnObj result = saveToServer(jsonInfo, "reg");

			if (result.isSucc()) {
				sendMessageOut(ConstantInterface.REGIST_SUCCESS, mContext
						.get().getString(R.string.m_register_success));
			} else {
				sendMessageOut(ConstantInterface.REGIST_FAIL,result.getMsg());
			}
		} else {
			// The network tip is read through the constructor's context, not through mContext.
			String tip = context.getResources().getString(R.string.tip_network);
			sendMessageOut(what,tip);
		}
		return null;
	}

}
