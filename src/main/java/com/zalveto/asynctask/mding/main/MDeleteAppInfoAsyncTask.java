package com.zalveto.asynctask.mding.main;

import android.content.Context;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.EventManager;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

public class MDeleteAppInfoAsyncTask extends BaseAsyncTask {

	private MConfigInfoVO curConfigInfoVO;

	public MDeleteAppInfoAsyncTask(Context context, BaseActivity.MessageHandler m_handler,
			MConfigInfoVO configInfoVO) {
		super(context, m_handler);
		curConfigInfoVO = configInfoVO;
		this.m_handler = m_handler;
	}

	/**
	 * Removes the record from storage, then sends message 2 with the delete-success text and the
	 * record ("item"), which the caller removes from its list on the main thread.
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		MAppDataController devCon = new MAppDataController(mContext.get());
		devCon.deleteAppInfo(curConfigInfoVO);
		what = 2;
		msg = mContext.get().getResources()
				.getString(R.string.power_delete_succ);
		info.put("msg", msg);
		info.put("item", curConfigInfoVO);
		EventManager.sendMsgToHandle(m_handler, what, info);
		return null;
	}
}
