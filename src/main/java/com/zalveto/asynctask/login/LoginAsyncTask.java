/*
 * Signs a user in and reports progress, success or failure to the handler. A visitor name skips
 * the network and succeeds at once with a locally built result. Any other name has its password
 * MD5-hashed and sent with ens value, OS, language and type fields to the "userLogin" operation.
 * The JSON reply is parsed into JsonLoginRetInfo_v and posted as the success payload.
 */
package com.zalveto.asynctask.login;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonLoginInfo_v;
import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.LoginController;
import com.zalveto.easmartpower.R;

import java.util.Date;

/**
 * @Description 登录异步任务
 */
public class LoginAsyncTask extends BaseAsyncTask {
	Context context;

	public LoginAsyncTask(Context c, BaseActivity.MessageHandler handler) {
		super(c, handler);
		context = c;
	}

	protected Boolean doInBackground(String... ps) {
		// The progress message goes out first, so the caller learns that login has started before
		// any network work.
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = mContext.get().getString(R.string.m_login_ing);
		sendMessageOut(what, msg);
		// Expects the user name, the plain password and the phoneEns value, in that order.
		String userName = ps[0];
		String passWord = ps[1];
		String phoneEns = ps[2];
		if (RoleEnum.visitor.getValue().equals(userName)) {
			JsonLoginRetInfo_v responseInfo = searchLocalDevice(userName);
			what = ConstantInterface.LOGIN_SUCCESS;
			sendMessageOut(what, responseInfo);
		} else {
			boolean isConnected = NetWorkUtil
					.isConnectInternet(mContext.get());
			what = ConstantInterface.NETWORK_ERROR;
			if (isConnected) {
				String pwd = MD5Util.encrypt(passWord);
				JsonLoginInfo_v requestInfo = new JsonLoginInfo_v();
				requestInfo.setUsername(userName);
				requestInfo.setPasswd(pwd);
				requestInfo.setEns(phoneEns);
				requestInfo.setMobileOS("02");				
				// The context passed to the constructor must be a BaseActivity, or this cast
				// throws ClassCastException. Its language check picks "zh" or "en".
				if(((BaseActivity) context).isChiniese()){
					requestInfo.setLanage("zh");
				}else{
					requestInfo.setLanage("en");
				}
				requestInfo.setComType("4");
				ReturnObj result = saveToServer(requestInfo, "userLogin");
				try {
					if (result.isSucc()) {
						JsonLoginRetInfo_v loginRetInfo = JsonUtil
								.readObjectFromJson(result.getMsg(),
										JsonLoginRetInfo_v.class);
						what = ConstantInterface.LOGIN_SUCCESS;
						// The email and mobile from the reply are handed to
						// LoginController.updateUserInfo before the success message is sent.
						updateLocalUserInfo(loginRetInfo.getEmail(),
								loginRetInfo.getMobile());
						// The device field is forced to "01" only when the local lookup for the
						// mobile number reports "01".
						boolean isLocalDeviceExist = "01".equals(
								searchLocalDevice(loginRetInfo.getMobile()).getDevice());
						if (isLocalDeviceExist) {
							loginRetInfo.setDevice("01");
						}
						sendMessageOut(what, loginRetInfo);

					} else {
						// Failure sends a map instead of a string. The shared info map is cleared
						// so keys from an earlier send do not linger. The cast needs the extra
						// value to be a Date or null, and anything else throws into the catch
						// below.
						Date date = (Date) result.getExtraValue();
						info.clear();
						int flag = result.getFlag();
						info.put("msg", result.getMsg());
						info.put("ret", date);
						info.put("flag", flag);
						EventManager.sendMsgToHandle(m_handler,
								ConstantInterface.LOGIN_FAIL, info);
					}
				} catch (Exception e) {
					// Any exception while handling the reply ends as a plain localized login
					// failure. Examples are a null parse, which breaks the getEmail call, or a
					// failed cast.
					sendMessageOut(ConstantInterface.LOGIN_FAIL,
							        mContext.get().getString(
							        R.string.m_login_fail));
				}
			} else {
				String tip = context.getResources().getString(R.string.tip_network);
				sendMessageOut(what,tip);
			}
		}
		return null;
	}

	private void updateLocalUserInfo(String oldValue, String newValue) {
		LoginController loginController = new LoginController();
		loginController.updateUserInfo(context, oldValue, newValue);

	}

	/**
	 * Ignores its argument and always returns a fresh result whose device is "02".
	 */
	public JsonLoginRetInfo_v searchLocalDevice(String userName) {
		JsonLoginRetInfo_v responseInfo = new JsonLoginRetInfo_v();
		responseInfo.setDevice("02");
		return responseInfo;
	}

}
