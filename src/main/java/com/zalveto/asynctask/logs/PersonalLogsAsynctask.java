/*
 * Fetches one page of the signed-in user's own log through a myLog request and reports the result
 * to the UI handler. It needs no device or appendix, only session id, page size and time flag.
 * Entries from a successful reply are appended to the caller's list, and one result code is sent
 * after the copy.
 */
package com.zalveto.asynctask.logs;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.logs.JsonPersonalLogInfo;
import com.velneria.vo.asyncJson.logs.JsonPersonalLogRetInfo;
import com.velneria.vo.asyncJson.logs.PersonalLogInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.List;

public class PersonalLogsAsynctask extends BaseAsyncTask{
	private ReturnObj result;
	private PersonalLogInfo logInfo;
	private List<PersonalLogInfo> list;
	private String more;
	public PersonalLogsAsynctask(Context context, BaseActivity.MessageHandler mHandler,List<PersonalLogInfo> list,String more) {
		super(context, mHandler);
        this.list= list;
        this.more=more;
	}
	@Override
	protected Boolean doInBackground(String... params) {
        // Three strings are required, in order: session id, page size, time flag.
        sessionId=params[0];
		String pageSize=params[1];
		String timeFlag=params[2];
		sendMessageOut(2309, mContext.get().getString(R.string.m_device_log_requesting));
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {
			JsonPersonalLogInfo info = new JsonPersonalLogInfo();
			info.setSessionId(sessionId);
			info.setPageSize(pageSize);
			info.setTimeFlag(timeFlag);
			try {
				result=saveToServer(info, "myLog");
				if(result.isSucc()){
					JsonPersonalLogRetInfo  jsoninfo=JsonUtil.readObjectFromJson(result.getMsg(), JsonPersonalLogRetInfo.class);
					// A successful call whose reply parses to null is still reported as
					// GETMYLOG_FAIL; the loop below then adds nothing.
					if(jsoninfo == null){
						what=ConstantInterface.GETMYLOG_FAIL;
						msg="";
					}else if(more.equals("more")){
						what = ConstantInterface.LOADMORE_SUCCESS;
						msg = "";
					}else{
						what=ConstantInterface.GETMYLOG_SUCC;
						msg="";
					}
		
				// The null checks in the loop condition cover both a null parse result and a
				// missing logs list, so either case adds zero rows; only msg and time are kept per
				// entry.
				for(int i=0;jsoninfo != null && jsoninfo.getLogs() != null && i<jsoninfo.getLogs().size();i++){
					logInfo=new PersonalLogInfo();
					logInfo.setMsg(jsoninfo.getLogs().get(i).getMsg());
					logInfo.setTime(jsoninfo.getLogs().get(i).getTime());
					list.add(logInfo);
				  }
				}else{
					what=ConstantInterface.GETMYLOG_FAIL;
					msg ="";
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				msg = e.getMessage();
				e.printStackTrace();
			} catch (RequestFailException e) {
				// Unlike the other log tasks, a failed request maps to GETMYLOG_EXCEPTION here.
				what = ConstantInterface.GETMYLOG_EXCEPTION;
				msg = e.getMessage();
				e.printStackTrace();
			}
			sendMessageOut(what, msg);

		}else{
			sendMessageOut(ConstantInterface.NETWORK_ERROR,
					mContext.get().getString(R.string.m_network_error));
		}
		return null;
	}

}
