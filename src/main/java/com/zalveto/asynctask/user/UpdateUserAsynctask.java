/*
 * Sends the current user's edited title, sex and email to the server as an updateUser request and
 * reports the result through the handler. It posts a requesting message, checks connectivity, then
 * sends one outcome code: empty text on plain success or failure, the exception text otherwise.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonUpdateUserInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

/**
 * 功能说明：修改用户基本信息异步任务
 */
public class UpdateUserAsynctask extends BaseAsyncTask{

	/**
	 * Server reply kept on the task; only isSucc is read.
	 */
	private ReturnObj result;

	/**
	 * 初始化
	 * @param context
	 * @param handler
	 */
	public UpdateUserAsynctask(Context context, BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	/**
	 * 异步任务后台执行操作
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// Params order: session id, title, sex, email; fewer than four throws.
		sessionId = params[0];
		String title= params[1];
		String sex = params[2];
		String email= params[3];
		what = ConstantInterface.NETWORK_ERROR;
		//发送消息
		sendMessageOut(289, mContext.get()
				.getString(R.string.m_device_log_requesting));
		//判断网络连接
		boolean state = NetWorkUtil.isConnectInternet(mContext
				.get());
		
		if (state) {
			JsonUpdateUserInfo info = new JsonUpdateUserInfo();
			info.setSessionId(sessionId);
			info.setTitle(title);
			info.setSex(sex);
			info.setEmail(email);
			
			try {
				//网络操作
				result = this.saveToServer(info, "updateUser");
				if (result.isSucc()) {
					what = ConstantInterface.UPDATEUSERSUCC;
					msg = "";
				} else {
					what = ConstantInterface.UPDATEUSERFAIL;
					msg = "";
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
    			msg = e.getMessage();
				e.printStackTrace();
			}catch(RequestFailException e){
				what = ConstantInterface.UPDATEUSEREXCEPTION;
				msg = e.getMessage();
				e.printStackTrace();
			}
			// One send after the try block, since each branch only sets what and msg.
			sendMessageOut(what, msg);
		}else {
			// No connection: reported with the NETWORK_ERROR code set before the check.
			sendMessageOut(what, mContext.get().getString(R.string.m_network_error));
		}
		
		return null;
	}

}
