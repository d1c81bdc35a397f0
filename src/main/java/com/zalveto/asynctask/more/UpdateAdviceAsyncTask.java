/*
 * Submits a user's feedback message with name and phone number to the server under the request
 * name "addAdvice" on a background thread. doInBackground checks connectivity, then reports
 * PROGRESS_SUCCESS with a fixed string, PROGRESS_SHOWMESSAGE with the server's text, or
 * NETWORK_ERROR when offline, all through sendMessageOut.
 */
package com.zalveto.asynctask.more;

import android.content.Context;

import com.velneria.vo.json.more.JsonAdviceInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class UpdateAdviceAsyncTask extends BaseAsyncTask {

	
	public UpdateAdviceAsyncTask(Context ctx , BaseActivity.MessageHandler handler)
	{
		super(ctx,handler);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
				
		// params needs at least three entries in order: message, name, mobile phone.
		String message = params[0];
		String name = params[1];
		String mobilePhone = params[2];
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		
		if(isConnected)
		{	
			JsonAdviceInfo info = new JsonAdviceInfo();
			info.setMessage(message);
			info.setName(name);
			info.setMobilePhone(mobilePhone);
			
			ReturnObj ret = saveToServer(info, "addAdvice");
			
			if(ret.isSucc()) {
				sendMessageOut(ConstantInterface.PROGRESS_SUCCESS, mContext.get().getString(R.string.m_find_password_success));
				}
			else 
			{
				// On failure the server's own message text is shown to the user.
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
