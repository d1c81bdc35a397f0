/*
 * Adds a user to a device's authorised-user list on the server, using the device MAC and the
 * user's phone number passed as task parameters. Before any network call it looks for the same
 * user in the caller's shared list and stops with a message if one is found. Otherwise it posts an
 * addUser request through the base task's saveToServer. On success it builds a RemarkUserVO from
 * the server reply and appends it to that same list, which the caller sees because the task keeps
 * the reference it was given. Every outcome is reported to the handler through sendMessageOut with
 * a ConstantInterface code.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonApplyUserInfo;
import com.velneria.vo.asyncJson.user.JsonUserGrantRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.RemarkUserVO;
import com.velneria.vo.user.UserRoleMappingVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.UserInfoController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

/**
 * 功能说明：申请赋权和取消赋权的异步任务
 */
public class GrantUserAsyncTask extends BaseAsyncTask {

	//用户列表
	private List<RemarkUserVO> mUsers;
	/**
	 * 初始化构造
	 * @param context
	 * @param handler
	 */
	public GrantUserAsyncTask(Context context, BaseActivity.MessageHandler handler,List<RemarkUserVO> users) {
		// The caller's list is kept by reference, so an addition made in doInBackground shows up
		// in the caller's own list; a null list skips both the duplicate check and the append.
		super(context, handler);
		this.mUsers = users;
	}

	/**
	 * 执行后台申请赋权操作
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		boolean result = false;
		// Defaults the code to NETWORK_ERROR so the no-connection branch at the end reports with
		// it.
		what = ConstantInterface.NETWORK_ERROR;
		// Parameters are positional: device MAC, user name (also used as phone number), session
		// id, role code; fewer than four values throws ArrayIndexOutOfBoundsException.
		String deviceMac = params[0];
		userName = params[1];
		sessionId = params[2];
		String roleCode = params[3];
		// Probe object with tel and user name both set to the entered name; the membership test
		// relies on RemarkUserVO's equals, so the fields it compares decide what counts as a
		// duplicate.
		RemarkUserVO user = new RemarkUserVO();
		user.setTel(userName);
		user.setUserName(userName);
		//如果用户存在，返回错误信息
		if(mUsers!=null&&mUsers.contains(user)){
			what = ConstantInterface.PROGRESS_SHOWMESSAGE;
			sendMessageOut(what, mContext.get().getString(R.string.m_grant_user_add_fail)+userName+mContext.get().getString(R.string.m_grant_user_exist));
			// This early exit returns false, while every other path falls through to return null.
			return result;
		}
		
		boolean state = NetWorkUtil.isConnectInternet(mContext.get());
		//判断网络是否连接
		if(state){
			JsonApplyUserInfo jsonInfo = new JsonApplyUserInfo();
			jsonInfo.setDeviceMac(deviceMac);
			jsonInfo.setUserName(userName);
			jsonInfo.setSessionId(sessionId);
			ReturnObj ret;
			try {
				//发送网络请求
				ret = saveToServer(jsonInfo, "addUser");
				boolean isSucc = ret.isSucc();
				if(isSucc){
					//解析服务器端返回的json数据
					JsonUserGrantRetInfo retInfo = JsonUtil.readObjectFromJson(ret.getMsg(), JsonUserGrantRetInfo.class);
					RemarkUserVO grantedUser = new RemarkUserVO();
					grantedUser.setTel(retInfo.getTel());
					grantedUser.setUserName(retInfo.getTel());
					grantedUser.setUserTitle(retInfo.getName());
					grantedUser.setRoleCode(retInfo.getRolecode());
					//添加到用户列表
					if(mUsers!=null&&!mUsers.contains(grantedUser))
						mUsers.add(grantedUser);
					//通知主界面
					sendMessageOut(ConstantInterface.PROGRESS_SUCCESS, mContext.get().getString(R.string.m_grant_user_add_success));
				}else{
					// A server-side refusal shows the server's own message text unchanged.
					sendMessageOut(ConstantInterface.PROGRESS_SHOWMESSAGE, ret.getMsg());
				}
			} catch (UserOffLineException e) {
				// Session loss is reported with USER_OFFLINE rather than as an ordinary message,
				// and the exception text is passed along.
				what = ConstantInterface.USER_OFFLINE;
    			sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				what = ConstantInterface.PROGRESS_SHOWMESSAGE;
				sendMessageOut(what, e.getMessage());
			} 
		}else{
			// No connection: the message goes out with the NETWORK_ERROR code set at the start.
			sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;
	}
	
	/**
	 * Writes one role mapping through UserInfoController and passes back its insert result.
	 */
	private boolean doSaveToDb(UserRoleMappingVO mappingVO){
		boolean result = false;
		UserInfoController infoController = new UserInfoController(mContext.get());
		result = infoController.insertRoleMappingInfo(mappingVO);
		return result;
	}

}
