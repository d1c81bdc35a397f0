/*
 * Fetches one page of a device's log from the server on a background thread and reports the
 * outcome to the UI handler through sendMessageOut. doInBackground posts a "requesting" message,
 * checks connectivity and sends a deviceLog request. It then copies each returned entry into the
 * list the caller passed in, and finally posts one result code with its text.
 */
package com.zalveto.asynctask.logs;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.logs.DeviceLogInfo;
import com.velneria.vo.asyncJson.logs.JsonDeviceLogInfo;
import com.velneria.vo.asyncJson.logs.JsonDeviceLogRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

public class DeviceLogAsyncTask extends BaseAsyncTask {
	private ReturnObj ret;
	private List<DeviceLogInfo> list;
	private DeviceLogInfo logInfo;
	private String more;
	/**
	 * The list is appended to in place, so the caller keeps ownership and sees the new rows once
	 * the result message arrives.
	 */
	public DeviceLogAsyncTask(Context context, BaseActivity.MessageHandler mHandler,
			List<DeviceLogInfo> list, String more) {
		super(context, mHandler);
			this.more = more;
			this.list = list;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params must hold at least four strings in this order: device MAC, page size, time flag,
		// session id; fewer throws ArrayIndexOutOfBoundsException.
		String deviceMac = params[0];
		String pageSize = params[1];
		String timeFlag = params[2];
		sessionId = params[3];
		sendMessageOut(289, mContext.get().getString(R.string.m_device_log_requesting));
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {
			JsonDeviceLogInfo info = new JsonDeviceLogInfo();
			info.setSessionId(sessionId);
			info.setDeviceMac(deviceMac);
			info.setPageSize(pageSize);
			info.setTimeFlag(timeFlag);
			try {
				ret = saveToServer(info, "deviceLog");
				if (ret.isSucc()) {
					JsonDeviceLogRetInfo jsoninfo = JsonUtil.readObjectFromJson(
							ret.getMsg(), JsonDeviceLogRetInfo.class);

					// Each returned entry is copied field by field into a fresh DeviceLogInfo and
					// added after whatever the list already holds.
					for (int i = 0; i < jsoninfo.getAppendix().size(); i++) {
						logInfo = new DeviceLogInfo();
						logInfo.setId(jsoninfo.getAppendix().get(i).getId());
						logInfo.setName(jsoninfo.getAppendix().get(i).getName());
						logInfo.setMsg(jsoninfo.getAppendix().get(i).getMsg());
						logInfo.setTime(jsoninfo.getAppendix().get(i).getTime());
						logInfo.setEmail(jsoninfo.getAppendix().get(i)
								.getEmail());
						list.add(logInfo);
					}
					// Only the exact string "more" picks LOADMORE_SUCCESS; any other value, such
					// as "", yields the first-page code instead.
					if(more.equals("more")){
						what = ConstantInterface.LOADMORE_SUCCESS;
						msg = "";
					} else {
						what = 290;
						msg = "";
					}
				} else {
					what = 291;
					msg = "";
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				msg = e.getMessage();
				e.printStackTrace();
			} catch (RequestFailException e) {
				what = 2343;
				msg = e.getMessage();
				e.printStackTrace();
			}
			// When connected, exactly one result message follows the progress message; when
			// offline, only NETWORK_ERROR is sent and no request is made.
			sendMessageOut(what, msg);
		} else {
			sendMessageOut(ConstantInterface.NETWORK_ERROR,
					mContext.get().getString(R.string.m_network_error));
		}
		return null;
	}

}
