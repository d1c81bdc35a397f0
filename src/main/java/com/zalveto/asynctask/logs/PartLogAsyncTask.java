/*
 * Fetches one page of the log for an appendix under a device and reports the outcome to the UI
 * handler through sendMessageOut. A progress message goes out first, then a connectivity check and
 * an appendixLog request. The reply is parsed and its entries are appended to the caller's list.
 * The result code is chosen before the copy loop, but it is sent only after the loop, so the list
 * is complete when the handler receives it.
 */
package com.zalveto.asynctask.logs;

import android.content.Context;
import android.util.Log;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.logs.JsonPartLogInfo;
import com.velneria.vo.asyncJson.logs.JsonPartLogRetInfo;
import com.velneria.vo.asyncJson.logs.PartLogInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

public class PartLogAsyncTask extends BaseAsyncTask {
	private ReturnObj ret;
	private List<PartLogInfo> list;
	private PartLogInfo logInfo;
	private String loadmore;
	public  PartLogAsyncTask(Context context,BaseActivity.MessageHandler mHandler,List<PartLogInfo> list,String loadmore){
		super(context, mHandler);
		this.loadmore =loadmore;
		this.list=list;
	}
  
	@Override
	protected Boolean doInBackground(String... params) {
		// Parameter order differs from DeviceLogAsyncTask: session id comes first, then device
		// MAC, appendix MAC, page size and time flag, so five strings are required.
		sessionId=params[0];
	    String deviceMac=params[1];
		String appendixMac=params[2];
		String pageSize=params[3];
		String timeFlag=params[4];
		sendMessageOut(2309, mContext.get().getString(R.string.m_device_log_requesting));
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {
			JsonPartLogInfo info = new JsonPartLogInfo();
			info.setSessionId(sessionId);
			info.setDeviceMac(deviceMac);
			info.setAppendixMac(appendixMac);
			info.setPageSize(pageSize);
			info.setTimeFlag(timeFlag);
			try {
				ret = saveToServer(info, "appendixLog");
				if(ret.isSucc()){
					JsonPartLogRetInfo jsoninfo=JsonUtil.readObjectFromJson(ret.getMsg(), JsonPartLogRetInfo.class);
					Log.i("tag", "刷新附件操作记录"+jsoninfo.getAppendix());
					
					// The exact string "more" selects LOADMORE_SUCCESS; anything else gives the
					// first-page code.
					if(loadmore.equals("more")){
						what = ConstantInterface.LOADMORE_SUCCESS;
						msg = "";
					}else {
						what=2310;
						msg = "";
					}
				// Only id, type, msg and time are copied per entry; rows are appended to the
				// caller's list, never replacing earlier ones.
				for (int i = 0; i < jsoninfo.getAppendix().size(); i++) {
					    logInfo= new PartLogInfo();
					    logInfo.setId(jsoninfo.getAppendix().get(i).getId());
						logInfo.setType(jsoninfo.getAppendix().get(i).getType());
						logInfo.setMsg(jsoninfo.getAppendix().get(i).getMsg());
						logInfo.setTime(jsoninfo.getAppendix().get(i).getTime());
						list.add(logInfo);
					}
				}else{
					 what=2311;
					 msg ="";
				}
		}catch (UserOffLineException e) {
			what = ConstantInterface.USER_OFFLINE;
			msg = e.getMessage();
			e.printStackTrace();
		} catch (RequestFailException e) {
			what = 2343;
			msg = e.getMessage();
			e.printStackTrace();
		}
		sendMessageOut(what, msg);
		} else {
			sendMessageOut(ConstantInterface.NETWORK_ERROR,
					mContext.get().getString(R.string.m_network_error));
		}
		return null;
	}

}
