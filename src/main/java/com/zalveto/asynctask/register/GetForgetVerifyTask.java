/*
 * Asks the server to send a password-reset verification code by SMS to a mobile number, on a
 * background thread. doInBackground shows a no-progress indicator with a requesting message,
 * checks connectivity and posts a request named "getForgetPasswdSMS" through saveToServer. It
 * reports GETCHECKCODE on success, PROGRESS_SHOWMESSAGE with the server text on failure, or
 * NETWORK_ERROR when offline.
 */
package com.zalveto.asynctask.register;

import android.content.Context;

import com.velneria.vo.asyncJson.register.JsonForgetVerifyCodeInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class GetForgetVerifyTask extends BaseAsyncTask {

	private Context _Context ;
	
	public GetForgetVerifyTask(Context ctx , BaseActivity.MessageHandler handler)
	{
		super(ctx,handler);
		_Context = ctx;
	}
	@Override
	protected Boolean doInBackground(String... params) {
				
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = mContext.get().getString(R.string.m_get_forget_verify_requesting);	 		    
		sendMessageOut(what, msg);
		
		// params needs mobile then comType; a missing entry throws ArrayIndexOutOfBoundsException.
		String mobile = params[0];
		String comType = params[1];
			
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		
		if(isConnected)
		{	
			JsonForgetVerifyCodeInfo info = new JsonForgetVerifyCodeInfo();
			info.setMobile(mobile);
			info.setComType(comType);
			
			ReturnObj ret = saveToServer(info, "getForgetPasswdSMS");
			
			if(ret.isSucc()) {
				// Success carries a localized sent message rather than the server's reply text.
				sendMessageOut(ConstantInterface.GETCHECKCODE, mContext.get().getString(R.string.m_get_forget_verify_sent));
			}
			else 
			{
				sendMessageOut(ConstantInterface.PROGRESS_SHOWMESSAGE, ret.getMsg());
			}
		}else{
			// The inherited what is set to the same code that is sent.
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(ConstantInterface.NETWORK_ERROR
					,mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;

	}

}
