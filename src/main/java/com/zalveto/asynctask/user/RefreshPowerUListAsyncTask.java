/*
 * Fetches the authorised-user list for one device and rebuilds the caller's list from it.
 * doInBackground sends the session id and device MAC as a getUserList request and parses the reply
 * into JsonUserRefreshRetInfo. It then clears the shared list and refills it, keeping the role
 * "01" entry out and putting the entry that matches the current user name at the front. Results go
 * to the handler either as a map in the inherited info field through EventManager, or as a plain
 * message through sendMessageOut.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonUserInfo;
import com.velneria.vo.asyncJson.user.JsonUserRefreshInfo;
import com.velneria.vo.asyncJson.user.JsonUserRefreshRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.RemarkUserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.UserInfoController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

/**
 * 功能说明：更新赋权列表异步任务
 */
public class RefreshPowerUListAsyncTask extends BaseAsyncTask {

	//用户列表
	private List<RemarkUserVO> mUsers;
	
	/**
	 * 初始化构造
	 * @param context
	 * @param handler
	 * @param users
	 */
	public RefreshPowerUListAsyncTask(Context context, BaseActivity.MessageHandler handler,List<RemarkUserVO> users) {
		// The list is kept by reference and is cleared on a successful reply, so it must not be
		// null.
		super(context, handler);
		this.mUsers = users;
	}

	/**
	 * 执行后台连接服务器任务
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// Params order: device MAC, session id, current user name.
		String deviceMac = params[0];
		sessionId = params[1];
		userName = params[2];
		//发送连接服务器消息
		sendMessageOut(ConstantInterface.POWER_REFRESH_START,
				mContext.get().getString(R.string.m_device_log_requesting));
		//网络是否连接
		boolean state = NetWorkUtil.isConnectInternet(mContext.get());
		if(state){
			JsonUserRefreshInfo jsonInfo = new JsonUserRefreshInfo();
			jsonInfo.setSessionId(sessionId);
			jsonInfo.setDeviceMac(deviceMac);
			try {
				//网络请求
				ReturnObj ret = saveToServer(jsonInfo, "getUserList");
				if(ret.isSucc()){
					JsonUserRefreshRetInfo retInfo = JsonUtil.readObjectFromJson(ret.getMsg(), JsonUserRefreshRetInfo.class);
					// The list is cleared before the count is checked, so an empty reply leaves
					// the caller with an empty list even though it reports failure.
					mUsers.clear();
					List<JsonUserInfo> userMes = retInfo.getUsers();
					if(userMes.size()>0){
						// Starts as a blank object so "ret" is never null when no role "01" user
						// comes back; if several come back, the last one wins.
						RemarkUserVO localUser = new RemarkUserVO();
						for(JsonUserInfo tempInfo:userMes){
							RemarkUserVO user = new RemarkUserVO();
							user.setUserName(tempInfo.getTel());
							user.setRoleCode(tempInfo.getRolecode());
							user.setUserTitle(tempInfo.getName());
							user.setTel(tempInfo.getTel());
							//主用户单独返回，不加入列表
							if(tempInfo.getRolecode().equals("01")){
								localUser = user;
								continue;
							}
							// Each matching entry is inserted at index 0. Example: reply [A, me,
							// B] with A as role "01" gives [me, B].
							if(tempInfo.isEqual(userName)){
								mUsers.add(0,user);
							}else{
								mUsers.add(user);
							}
						}
						// Success sends a map with the text under "msg" and the role "01" user
						// under "ret", instead of a plain message.
						what = ConstantInterface.POWER_REFRESH_SUCC;
						info.clear();
						info.put("msg", mContext.get().getString(R.string.m_refresh_power_list_success));
						info.put("ret", localUser);
					}else{
						// An empty user list in the reply counts as failure, with an empty string
						// under "ret".
						what = ConstantInterface.POWER_REFRESH_FAIL;
						info.clear();
						info.put("ret", "");
					}
					// info is an inherited map reused across sends, which is why each branch
					// clears it before putting new entries.
					EventManager.sendMsgToHandle(m_handler, what, info);
				}else{
					what = ConstantInterface.POWER_REFRESH_FAIL;
					// The failure text is the fixed prefix followed directly by the server's
					// message.
					sendMessageOut(what, mContext.get().getString(R.string.m_refresh_power_list_fail)+ret.getMsg());
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
    			sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				what = ConstantInterface.POWER_REFRESH_FAIL;
				info.clear();
				info.put("ret", "");
				sendMessageOut(what, e.getMessage());
			}
		}else{
			// No connection is reported as POWER_REFRESH_FAIL, not NETWORK_ERROR.
			what = ConstantInterface.POWER_REFRESH_FAIL;
			sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;
	}
	
	/**
	 * 获取本地数据库用户列表
	 * @return
	 */
	private List<RemarkUserVO> getLocalUserList(){
		// Reads the stored RemarkUserVO rows through UserInfoController.
		UserInfoController controller = new UserInfoController(mContext.get());
		return controller.getRemarkUserList(RemarkUserVO.class);
	}

}
