package com.zalveto.asynctask.mding.fastcall;

import android.content.Context;

import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.controller.mding.MAppDataController;

import java.util.ArrayList;
import java.util.List;

public class MRefreshFastCallListAsyncTask extends BaseAsyncTask {
	private List<MFastDialMsgInfoVO> mList;
	private int mType;

	public MRefreshFastCallListAsyncTask(Context context,
			BaseActivity.MessageHandler handler, int type) {
		super(context, handler);
		mType = type;
	}

	/**
	 * params[0] is the user name. A list of its own is filled and sent with message 788, for the
	 * caller to refill its list on the main thread.
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		userName = params[0];
		mList = new ArrayList<MFastDialMsgInfoVO>();
		MAppDataController controller = new MAppDataController(mContext.get());
		mList.addAll(controller.queryFastDialInfo(userName, mType));
		what = ConstantInterface.REFRESH_FASTCALL_SUCC;
		sendMessageOut(what, (ArrayList<MFastDialMsgInfoVO>) mList);
		return null;
	}

}
