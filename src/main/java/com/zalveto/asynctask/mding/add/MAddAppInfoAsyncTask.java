/*
 * Saves one MoheAppInfo as an app configuration record for the user named in params[0]. Its fields
 * are copied into an MConfigInfoVO, which MAppDataController inserts or updates. Success or
 * failure is then reported through sendMessageOut.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;

import com.velneria.vo.mding.add.MoheAppInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.controller.mding.MAppDataController;

public class MAddAppInfoAsyncTask extends BaseAsyncTask {
	
	private MoheAppInfo mInfo;
	public MAddAppInfoAsyncTask(Context context,
			BaseActivity.MessageHandler m_handler,MoheAppInfo info) {
		super(context, m_handler);
		mInfo=info;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		userName=params[0];
		try {
			MAppDataController controller = new MAppDataController(mContext.get());
			MConfigInfoVO configVO = new MConfigInfoVO();
			configVO.setGesture(mInfo.gesture);
			configVO.setTitle(mInfo.title);
			configVO.setUserName(userName);
			configVO.setType(mInfo.type);
			configVO.setDeviceMac(mInfo.deviceMac);
			configVO.setSettingId(mInfo.settindId);
			configVO.setImage(mInfo.imagePath);
			controller.insertOrUpdateAppConfigInfo(configVO);
			// hasAdded is set only after the insert returns, so an exception leaves it unchanged;
			// 784 is sent on success and 785 on any exception, both with empty text.
			mInfo.hasAdded=true;
			what=784;
			msg="";
		} catch (Exception e) {
			what=785;
			msg="";
		}
		sendMessageOut(what, msg);
		return null;
	}
}
