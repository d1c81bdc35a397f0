package com.zalveto.asynctask.mding.main;

import android.content.Context;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.controller.mding.MAppDataController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MRefreshAppInfoAsyncTask extends BaseAsyncTask {

	private List<MConfigInfoVO> mDataList;
	private int mType;//0表示主页面，1表示息屏页面

	public MRefreshAppInfoAsyncTask(Context context, BaseActivity.MessageHandler handler,
			int type) {
		super(context, handler);
		mType=type;
	}

	/**
	 * Fills a list of its own and sends it with message 5 even if a query throws, so the list
	 * may be partly filled; the caller's list is refilled from it on the main thread.
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		String userName = params[0];
		try {
			MAppDataController controller = new MAppDataController(
					mContext.get());
			mDataList = new ArrayList<MConfigInfoVO>();
			// The main screen takes types 3, 2 and 0; the other screen takes types 1 and 4.
			if(mType==0){//主屏幕
				mDataList.addAll(controller.queryAppConfigInfosByType(userName,
						String.valueOf(MConfigType.LOCALAPP_TYPE)));
				mDataList.addAll(controller.queryAppConfigInfosByType(userName,
						String.valueOf(MConfigType.FUNCTION_TYPE)));
				mDataList.addAll(controller.queryAppConfigInfosByType(userName,
						String.valueOf(MConfigType.DEFAULT_TYPE)));
			}else{
				mDataList.addAll(controller.queryAppConfigInfosByType(userName,
						String.valueOf(MConfigType.DEVICE_TYPE)));
				mDataList.addAll(controller.queryAppConfigInfosByType(userName,
						String.valueOf(MConfigType.SETTING_TYPE)));
			}
			if (mDataList.size() > 0) {
				// Sorts by gesture ascending and puts gesture 0 last; for example gestures 3, 0, 1
				// sort to 1, 3, 0. Two zeros compare equal and keep their order.
				Collections.sort(mDataList, new Comparator<MConfigInfoVO>() {

					@Override
					public int compare(MConfigInfoVO src, MConfigInfoVO dest) {
						int result = 0;
						int srcPosition = src.getGesture();
						int tempPosition = dest.getGesture();
						if (srcPosition == 0)// 代表启动位置为0
							result = (tempPosition == 0) ? 0 : 1;
						else if (tempPosition == 0)// 代表当前结果启动位置为0的情况
							result = -1;
						else if (srcPosition < tempPosition)
							result = -1;
						else if (srcPosition > tempPosition)
							result = 1;
						return result;
					}
				});
			}

		} catch (Exception e) {
		}
		what = 5;
		sendMessageOut(what, (ArrayList<MConfigInfoVO>) mDataList);
		return null;
	}

	private void initData(MAppDataController controller, String userName,
			int size, int type) {
		for (int i = 0; i < size; i++) {
			MConfigInfoVO configVO = new MConfigInfoVO();
			configVO.setFunctionName(MdingPhoneFunc.photo.toString());
			configVO.setGesture(2);
			configVO.setTitle("home" + i);
			configVO.setUserName(userName);
			configVO.setType(type);
			controller.insertOrUpdateAppConfigInfo(configVO);
		}
	}
}
