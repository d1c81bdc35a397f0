/*
 * Submits a password reset for a user name and reports progress and result to the handler. It
 * first posts a submitting notice. When connected, it then sends a JsonResetPassword to the
 * "forgetPasswd" operation and reuses the find-password success and failure codes.
 */
package com.zalveto.asynctask.login;

import android.content.Context;

import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.json.user.JsonResetPassword;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

/**
 * @Description  重置密码异步任务
 */
public class ResetPasswordAsyncTask extends BaseAsyncTask{
    private Context context;
    public ResetPasswordAsyncTask(Context c, BaseActivity.MessageHandler handler) {
        super(c, handler);
        context = c;
    }

    @Override
    protected Boolean doInBackground(String... ps) {
        // The submitting notice is sent before the connectivity check, so it appears even when the
        // task then reports a network error.
        what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;        
        sendMessageOut(what, mContext
                .get().getString(R.string.m_reset_password_submitting));
        
        // Only the first input string is read, and any extra strings are ignored.
        String userName = ps[0];
        
        boolean isConnected = NetWorkUtil.isConnectInternet(mContext
                .get());
        what = ConstantInterface.NETWORK_ERROR;
        if (isConnected) { 
            JsonResetPassword info = new JsonResetPassword();
            info.setUserName(userName);
            
            ReturnObj result = saveToServer(info, "forgetPasswd");

            if (result.isSucc()) {                
                sendMessageOut(ConstantInterface.FINDPASSWORD_SUCCESS, mContext
                        .get().getString(R.string.m_reset_password_submit_success));
            } else {
                // The server message is appended directly to the localized prefix with no
                // separator. For example, a prefix "Failed:" and a message "no user" give
                // "Failed:no user".
                sendMessageOut(ConstantInterface.FINDPW_FAIL, mContext
                        .get().getString(R.string.m_reset_password_submit_fail) + result.getMsg());
            }
        } else {
            String tip = context.getResources().getString(R.string.tip_network);
            sendMessageOut(what,tip);
        }
        // Results reach the caller only through the handler messages, so the return value is
        // always null.
        return null;
    }    
}
