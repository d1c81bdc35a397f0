package com.zalveto.easmartpower.mding.data;

import android.content.Context;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;

import java.lang.ref.WeakReference;
import java.util.List;

public class MConfigDataController {
	private WeakReference<Context> mContext = null;
	
	public MConfigDataController(Context context) {
		mContext = new WeakReference<Context>(context);
	}
	
	/**
	 * Returns the single config row whose userName and gesture both match. The gesture is compared
	 * as its decimal string.
	 */
	public MConfigInfoVO queryConfigInfo(String userName, int gesture) {
		// mContext is a weak reference, so get() yields null once the Context has been collected.
		// The DAO is rebuilt on every call.
		CommonDAO commonDAO = new CommonDaoImpl(mContext.get(), MConfigInfoVO.class);
		String[] columns = new String[]{"userName", "gesture"};
		String[] values = new String[]{userName, String.valueOf(gesture)};
		return (MConfigInfoVO) commonDAO.getByColumn(
				columns, values, MConfigInfoVO.class);
	}
	
	/**
	 * Looks up a config row by its primary id.
	 */
	public MConfigInfoVO queryConfigInfo(int id) {
		CommonDAO commonDAO = new CommonDaoImpl(mContext.get(), MConfigInfoVO.class);
		return (MConfigInfoVO)commonDAO.get(id);
	}

	/**
	 * Returns every quick-dial row for this user and type. The four trailing nulls leave grouping,
	 * having, ordering and limit unset.
	 */
	public List<MFastDialMsgInfoVO> queryFastDialInfo(String userName, int type) {
		CommonDAO commonDAO = new CommonDaoImpl(mContext.get(), MFastDialMsgInfoVO.class);
		String selection = "userName=? and type=? ";
		String[] values = new String[]{userName, String.valueOf(type)};
		return (List<MFastDialMsgInfoVO>)commonDAO.find(
				 null, selection, values, null, null, null, null);
	}
}
