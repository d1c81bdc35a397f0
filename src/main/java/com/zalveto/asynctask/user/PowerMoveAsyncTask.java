/*
 * Asks the server to move a device role to another user and mirrors the change in the caller's
 * in-memory objects. doInBackground shows a progress message, then sends the session id, target
 * user and device MAC as a powerMove request. On success it sets the device's role code to "02"
 * and the matching entry in the shared user list to "01", then reports through the handler.
 */
package com.zalveto.asynctask.user;

import android.content.Context;

import com.velneria.vo.asyncJson.user.JsonPowerMoveInfo;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.RemarkUserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

public class PowerMoveAsyncTask extends BaseAsyncTask {
	
	//设备
	private DeviceInfoVO curDevice;
	private List<RemarkUserVO> mUserList;
	//设备Mac地址
	private String deviceMac;
	private String toUser;
	private String password;
	
	/**
	 * Device and list are kept by reference, so the role codes set after success are seen by the
	 * caller; both must be non-null when the request succeeds.
	 */
	public PowerMoveAsyncTask(Context context, BaseActivity.MessageHandler handler,DeviceInfoVO device,List<RemarkUserVO> userList) {
		super(context, handler);
		this.curDevice = device;
		this.mUserList = userList;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		//移权提示
		sendMessageOut(what, mContext.get().getString(R.string.m_power_move_ing));
		// Params order: session id, target user name, device MAC.
		sessionId = params[0];
		toUser = params[1];
		deviceMac = params[2];
		// what is reset to NETWORK_ERROR after the progress message so the no-connection branch
		// reports with it.
		what = ConstantInterface.NETWORK_ERROR;
		//判断网络状况
		boolean state = NetWorkUtil.isConnectInternet(mContext.get());
		//网络连接正常
		if(state){
			JsonPowerMoveInfo info = new JsonPowerMoveInfo();
			info.setDeviceMac(deviceMac);
			info.setToUser(toUser);
			info.setSessionId(sessionId);
			try {
				ReturnObj ret = saveToServer(info, "powerMove");
				boolean isSucc = ret.isSucc();
				if(isSucc){
					//操作成功
					what = ConstantInterface.POWER_MOVE_SUCC;
					curDevice.setRoleCode("02");
					// Linear search by exact user name: only the first match changes, and nothing
					// in the list changes if toUser is absent.
					for(RemarkUserVO remark:mUserList){
						if(remark.getUserName().equals(toUser)){
							remark.setRoleCode("01");
							break;
						}
					}
					sendMessageOut(what, mContext.get().getString(R.string.m_power_move_success));
				}else{
					//操作失败
					what = ConstantInterface.PROGRESS_SHOWMESSAGE;
					// A fixed failure string is shown here, not the server's message.
					sendMessageOut(what, mContext.get().getString(R.string.m_power_move_fail));
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
    			sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				what = ConstantInterface.PROGRESS_SHOWMESSAGE;
				sendMessageOut(what, e.getMessage());
			}
		}else{
			sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;
	}

}
