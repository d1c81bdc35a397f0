/*
 * Turns a configuration slot back into an empty add-function placeholder instead of deleting the
 * record. The caller's MConfigInfoVO is changed in place on the background thread and saved with
 * updateConfigInfo. Message 2 with the delete-success text is then passed to sendMessageOut.
 */
package com.zalveto.asynctask.mding.main;

import android.content.Context;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import java.util.List;

public class MClearAppInfoAsyncTask extends BaseAsyncTask {

	private MConfigInfoVO curConfigInfoVO;
	private List<MConfigInfoVO> curConfigInfoList;

	public MClearAppInfoAsyncTask(Context context, BaseActivity.MessageHandler m_handler,
			MConfigInfoVO configInfoVO) {
		super(context, m_handler);
		curConfigInfoVO = configInfoVO;
		this.m_handler = m_handler;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		MAppDataController devCon = new MAppDataController(mContext.get());
		// 清空为“添加功能”的空位
		curConfigInfoVO.setDeviceMac("");
		curConfigInfoVO.setFunctionName("");
		curConfigInfoVO.setImage("emptyImg");
		curConfigInfoVO.setPackageName("");
		curConfigInfoVO.setTitle(ResourcesUtil.getString(mContext.get(),
				R.string.m_add_function));
		// DEFAULT_TYPE puts the slot among the placeholder entries rather than apps or functions.
		curConfigInfoVO.setType(MConfigType.DEFAULT_TYPE);
		curConfigInfoVO.setVersion("");
		// An update, not an insert: the record must already exist for the change to be stored.
		devCon.updateConfigInfo(curConfigInfoVO);
		what = 2;
		msg = mContext.get().getResources()
				.getString(R.string.power_delete_succ);
		sendMessageOut(what, msg);
		return null;
	}
}
