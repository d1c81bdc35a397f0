package com.zalveto.asynctask.register;

import android.content.Context;

import com.velneria.vo.asyncJson.register.JsonForgetVerifyCodeInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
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
				
		what = 1;
		String msg = mContext.get().getString(R.string.m_get_forget_verify_requesting);	 		    
		sendMessageOut(what, msg);
		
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
				sendMessageOut(256, mContext.get().getString(R.string.m_get_forget_verify_sent));
			}
			else 
			{
				sendMessageOut(4, ret.getMsg());
			}
		}else{
			what = 34;
			sendMessageOut(34
					,mContext.get().getString(R.string.m_network_disconnect));
		}
		return null;

	}

}
