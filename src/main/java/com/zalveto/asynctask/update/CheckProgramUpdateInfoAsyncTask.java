/*
 * Asks the server whether a program update exists for the given ens value and reports the outcome
 * to the activity handler. doInBackground first shows a no-progress indicator and then posts a
 * checkFile request. On success it parses the returned JSON into a JsonProUpdateRetInfo and hands
 * it over under the "msg" key. Every failure path ends in UPDATE_CHECK_FAIL with a text message.
 */
package com.zalveto.asynctask.update;

import android.content.Context;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.json.update.JsonProUpdateInfo;
import com.velneria.vo.json.update.JsonProUpdateRetInfo;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.easmartpower.R;

public class CheckProgramUpdateInfoAsyncTask extends BaseAsyncTask {

	public CheckProgramUpdateInfoAsyncTask(Context context,
			BaseActivity.MessageHandler handler) {
		super(context, handler);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] must be present; an empty params array throws before any message is sent,
		// because this read is outside the try.
		String ens = params[0];
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		sendMessageOut(what, mContext.get().getString(R.string.m_check_program_update_ing));
		try {
			// the connectivity result is not used; the request is always attempted
			NetWorkUtil.isConnectInternet(mContext.get());
			what = ConstantInterface.UPDATE_CHECK_FAIL;
			boolean isConnectedToInternet = true;
			if (isConnectedToInternet) {
				JsonProUpdateInfo jsoInfo = new JsonProUpdateInfo();
				jsoInfo.setOstype("02");
				jsoInfo.setEns(ens);
				jsoInfo.setComType("4");
				ReturnObj ret = saveToServer(jsoInfo, "checkFile");
				if (ret.isSucc()) {
					String msg = ret.getMsg();
					JsonProUpdateRetInfo retInfo = JsonUtil.readObjectFromJson(
							msg, JsonProUpdateRetInfo.class);
					what = ConstantInterface.UPDATE_CHECK_SUCC;
					// Cleared first so that keys left in the shared info map by earlier messages
					// do not reach the handler together with the result.
					info.clear();
					info.put("msg", retInfo);
					EventManager.sendMsgToHandle(m_handler, what, info);
				} else {
					what = ConstantInterface.UPDATE_CHECK_FAIL;
					sendMessageOut(what,ret.getMsg());
				}
			} else {
				sendMessageOut(what, mContext.get().getString(R.string.m_network_disconnect));
			}
		} catch (Exception e) {
			// Any exception lands here, including a JSON parse failure on the success path.
			what = ConstantInterface.UPDATE_CHECK_FAIL;
			sendMessageOut(what, mContext.get().getString(R.string.m_check_program_update_fail));
		}
		return null;
	}

}
