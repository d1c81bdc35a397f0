package com.zalveto.asynctask.mding.fastcall;

import android.content.Context;

import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.EventManager;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;
import java.util.List;

public class MDeleteFastCallAsyncTask extends BaseAsyncTask {

	private MFastDialMsgInfoVO curConfigInfoVO;
	private List<MFastDialMsgInfoVO> mDataList;

	public MDeleteFastCallAsyncTask(Context context, BaseActivity.MessageHandler m_handler,
			List<MFastDialMsgInfoVO> infoList, MFastDialMsgInfoVO configInfoVO) {
		super(context, m_handler);
		curConfigInfoVO = configInfoVO;
		this.m_handler = m_handler;
		mDataList = new ArrayList<MFastDialMsgInfoVO>(infoList);
	}

	/**
	 * Deletes the entry from storage and from a copy of the shared list, then always sends message
	 * 2 with the delete-success text and the entry ("item"), which the caller removes from the
	 * shared list on the main thread.
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		MAppDataController devCon = new MAppDataController(mContext.get());
		devCon.deleteFastCallInfo(curConfigInfoVO);
		mDataList.remove(curConfigInfoVO);
		// Once the last fast-call entry is gone, the fastcall function's app config for that user
		// is deleted too, so checking after the remove matters.
		if (mDataList.size() == 0) {
			MConfigInfoVO configInfoVO = devCon.queryFunctionConfigInfos(
					curConfigInfoVO.getUserName(),
					MdingPhoneFunc.fastcall.toString());
			devCon.deleteAppInfo(configInfoVO);
		}
		what = 2;
		msg = mContext.get().getResources().getString(R.string.power_delete_succ);
		info.put("msg", msg);
		info.put("item", curConfigInfoVO);
		EventManager.sendMsgToHandle(m_handler, what, info);
		return null;
	}

}
