/*
 * Saves a reordered configuration list for one user in the background by passing it, with the user
 * name and type, to saveListInfo. The list is kept by reference, not copied, so changes the caller
 * makes before the save runs are saved too.
 */
package com.zalveto.asynctask.mding.main;

import android.content.Context;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.controller.mding.MAppDataController;

import java.util.List;

public class MAppListSwapItemAsyncTask extends BaseAsyncTask {
	/**
	 * Values for the type argument: 0 for phone apps, 1 for devices.
	 */
	public static final int TYPE_LOCALAPP=0;//手机APP
	public static final int TYPE_DEVICE=1;//设备
	private List<MConfigInfoVO> mList;
	private String mUserName;
	private int mType;

	public MAppListSwapItemAsyncTask(List<MConfigInfoVO> deviceList,
			Context context, BaseActivity.MessageHandler m_handler, String userName,int type) {
		super(context, m_handler);
		mType=type;
		mUserName = userName;
		mList = deviceList;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		MAppDataController appDataController = new MAppDataController(
				mContext.get());
		appDataController.saveListInfo(mList, mUserName, mType);
		return null;
	}
	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}
}
