/*
 * Asks the server to send a registration verification code by SMS to a mobile number, on a
 * background thread. doInBackground shows a no-progress indicator, checks connectivity and posts
 * mobile, comType and appType as a request named "getRegSMS" through saveToServer. It reports
 * GETCHECKCODE on success, PROGRESS_SHOWMESSAGE with the server text on failure, or NETWORK_ERROR
 * when offline.
 */
package com.zalveto.asynctask.register;

import android.content.Context;

import com.velneria.vo.asyncJson.register.JsonVerifyCodeInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class GetVerifyTask extends BaseAsyncTask {

	private Context _Context ;
	
	public GetVerifyTask(Context ctx , BaseActivity.MessageHandler handler)
	{
		super(ctx,handler);
		_Context = ctx;
	}
	@Override
	protected Boolean doInBackground(String... params) {
				
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = mContext.get().getString(R.string.m_get_forget_verify_requesting);	 		    
		sendMessageOut(what, msg);
		
		// params needs mobile, comType and appType in that order; fewer than three throws
		// ArrayIndexOutOfBoundsException.
		String mobile = params[0];
		String comType = params[1];
		String appType = params[2];
			
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		
		if(isConnected)
		{	
			JsonVerifyCodeInfo info = new JsonVerifyCodeInfo();
			info.setMobile(mobile);
			info.setComType(comType);
			info.setAppType(appType);
			ReturnObj ret = saveToServer(info, "getRegSMS");
			
			if(ret.isSucc()) {
				// Success carries a localized sent message rather than the server's reply text.
				sendMessageOut(ConstantInterface.GETCHECKCODE, mContext.get().getString(R.string.m_get_forget_verify_sent));
			}
			else 
			{
				sendMessageOut(ConstantInterface.PROGRESS_SHOWMESSAGE, ret.getMsg());
			}
		}else{
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(ConstantInterface.NETWORK_ERROR
					,mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;

	}

}
