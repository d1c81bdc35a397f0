/*
 * Commits a new phone number with its SMS verification code through the mobileBinding request and
 * reports the outcome to the activity handler. params hold the new phone, session id, code and old
 * phone, in that order. After the server confirms, the local user record is rewritten through
 * LoginController when the number has changed. Only then is BIND_COMMIT_SUCC sent.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonBindPhoneNumInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.LoginController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

public class BindPhoneNumAsyncTask extends BaseAsyncTask{

	Context context;

	public BindPhoneNumAsyncTask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String userPhone = params[0];
		String sessionid = params[1];
		String securityCode = params[2];
		String oldPhone = params[3];
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		// Default code for both the disconnected case and a RequestFailException; only the offline
		// case replaces it.
		what = ConstantInterface.NETWORK_ERROR;
		if(isConnected){
			JsonBindPhoneNumInfo info = new JsonBindPhoneNumInfo();
			info.setNewMobile(userPhone);
			info.setSessionId(sessionid);
			info.setVerCode(securityCode);
			try {
				ReturnObj result = saveToServer(info, "mobileBinding");
				// oldPhone must not be null, because equals is called on it once the server
				// reports success.
				if(result.isSucc() == true){
					//绑定手机号成功
					// 如果oldPhone和newPhone不相同，需要更改本地数据库
					if (!oldPhone.equals(userPhone)) {
						updateLocalUserInfo(oldPhone, userPhone);
					}
					sendMessageOut(ConstantInterface.BIND_COMMIT_SUCC, 
							mContext.get().getString(R.string.m_bind_phone_num_success));
				}else{
					// 绑定手机号失败
					sendMessageOut(ConstantInterface.BIND_COMMIT_FAIL, result.getMsg());
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				sendMessageOut(what, e.getMessage());
			}
		}else{
			String tip = context.getResources().getString(R.string.tip_network);
			sendMessageOut(what, tip);
		}
		return null;
	}

	
	/**
	 * 更新本地用户信息
	 * @param oldValue 本地数据库原来存的值
	 * @param newValue 现在（策略服务器）的新值
	 */
	private void updateLocalUserInfo(String oldValue, String newValue) {
		// A new LoginController is made on each call and is given the context field set in the
		// constructor.
		LoginController loginController = new LoginController();
		loginController.updateUserInfo(context, oldValue, newValue);
	}

}
