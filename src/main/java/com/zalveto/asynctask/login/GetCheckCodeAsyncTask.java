/*
 * Requests an SMS verification code for registration and posts the server-issued session id to the
 * handler. The phone number goes to the "getIdentifyingCodeOpReg" operation, and a successful
 * reply's message is parsed as CheckCodeInfo JSON.
 */
package com.zalveto.asynctask.login;

import android.content.Context;
import android.util.Log;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonGetCheckCodeInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.CheckCodeInfo;

/**
 * @Description 获取验证码异步任务
 */
public class GetCheckCodeAsyncTask extends BaseAsyncTask {
	/**
	 * Holds the parsed reply from the last run, or null when the request or parse failed.
	 */
	private CheckCodeInfo checkinfo;
	private Context context;

	public GetCheckCodeAsyncTask(Context c, BaseActivity.MessageHandler handler) {
		super(c, handler);
		context = c;
	}

	/**
	 * Reads only the first input string as the phone number.
	 */
	protected Boolean doInBackground(String... ps) {
		String phoneNum = ps[0];

		// 网络检测结果未被使用，始终按已连接处理
		NetWorkUtil.isConnectInternet(mContext.get());
		boolean isConnected = true;

		if (isConnected) {
			JsonGetCheckCodeInfo info = new JsonGetCheckCodeInfo();
			Log.i("tag", "走进了获得验证码的方法里面");
			info.setPhoneNum(phoneNum);

			ReturnObj result = saveToServer(info, "getIdentifyingCodeOpReg");
			// The message is parsed only on success. On failure it is passed through as it is.
			checkinfo = result.isSucc() ? JsonUtil.readObjectFromJson(result.getMsg(),
					CheckCodeInfo.class) : null;

			if (checkinfo != null) {
				sendMessageOut(ConstantInterface.GETCHECKCODE,
						checkinfo.getSessionId());
			} else {
				// A rejected request and a null parse both land here, and the raw server message
				// is sent under the literal code 258.
				sendMessageOut(258, result.getMsg());
			}
		} else {
			what = ConstantInterface.NETWORK_ERROR;
			String tip = context.getResources().getString(R.string.tip_network);
			sendMessageOut(what,tip);
		}
		return null;
	}

}
