/*
 * Resets a forgotten password using a mobile number and an SMS verification code on a background
 * thread. After showing a no-progress indicator, doInBackground checks connectivity, passes the
 * new password through MD5Util.encrypt and posts it as "forgetPasswdSMS" with the mobile number
 * and code. It reports FINDPASSWORD_SUCCESS or FINDPW_FAIL with the server text; when offline it
 * sends NETWORK_ERROR with the tip_network string.
 */
package com.zalveto.asynctask.register;

import android.content.Context;

import com.velneria.vo.asyncJson.register.JsonFindPwdInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class ResetPwdTask extends BaseAsyncTask {

	/**
	 * Kept alongside the base class's mContext and read only for the offline tip string.
	 */
	Context context;
	public ResetPwdTask(Context ctx , BaseActivity.MessageHandler handler)
	{
		super(ctx,handler);
		this.context = ctx;
	}
	@Override
	protected Boolean doInBackground(String... params) {
				
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = mContext.get().getString(R.string.m_reset_pwd_ing);	 		    
		sendMessageOut(what, msg);
		
		// params needs mobile, verification code and new password in that order.
		String mobile = params[0];
		String verCode = params[1];
		String passwd = params[2];
		 
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		// Set before the branch so the offline path sends NETWORK_ERROR through what.
		what = ConstantInterface.NETWORK_ERROR;
		if(isConnected)
		{	
			String encryptpwd = MD5Util.encrypt(passwd);
			
			JsonFindPwdInfo info = new JsonFindPwdInfo();
			info.setMobile(mobile);
			info.setVerCode(verCode);
			info.setPasswd(encryptpwd);
					
			ReturnObj result = saveToServer(info, "forgetPasswdSMS");
			
			if(result.isSucc()) {
				sendMessageOut(ConstantInterface.FINDPASSWORD_SUCCESS, mContext.get().getString(R.string.m_reset_pwd_success));
			}else{
				sendMessageOut(ConstantInterface.FINDPW_FAIL, result.getMsg());
			}
		}else{
			// The offline text comes from tip_network, read through the stored context rather than
			// mContext.
			String tip = context.getResources().getString(R.string.tip_network);	
			sendMessageOut(what, tip);
		}
        return null;
        }	

}
