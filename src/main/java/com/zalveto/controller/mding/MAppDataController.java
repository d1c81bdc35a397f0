package com.zalveto.controller.mding;

import android.content.Context;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 按键配置（t_mding_config）和快捷拨号（t_mding_fastdial）的数据读写
 */
public class MAppDataController {
	/**
	 * 主屏幕最多的配置项数：每种按键手势一项（短按1~6次，长按及长按后短按1~6次）
	 */
	private static final int MAX_MAIN_COUNT = 13;

	/**
	 * Weak, so the controller does not keep an activity alive. Each DAO is built from whatever
	 * get() returns at call time.
	 */
	private WeakReference<Context> mContext = null;

	public MAppDataController(Context context) {
		mContext = new WeakReference<Context>(context);
	}

	private CommonDAO<MConfigInfoVO> configDao() {
		return new CommonDaoImpl<MConfigInfoVO>(mContext.get(), MConfigInfoVO.class);
	}

	private CommonDAO<MFastDialMsgInfoVO> fastDialDao() {
		return new CommonDaoImpl<MFastDialMsgInfoVO>(mContext.get(), MFastDialMsgInfoVO.class);
	}

	public MConfigInfoVO queryMAppConfigInfo(int id) {
		return configDao().get(id);
	}

	/**
	 * 用户某个手机功能的配置
	 */
	public MConfigInfoVO queryFunctionConfigInfos(String userName, String functionName) {
		// Returns a single row; the insertOrUpdate methods keep only one per user and function.
		return configDao().getByColumn(new String[] { "userName", "functionName" },
				new String[] { userName, functionName }, MConfigInfoVO.class);
	}

	/**
	 * 用户某个本地应用（type 3）的配置
	 */
	public MConfigInfoVO queryLocalAppConfigInfos(String userName, String packageName) {
		return configDao().getByColumn(new String[] { "userName", "type", "packageName" },
				new String[] { userName, "3", packageName }, MConfigInfoVO.class);
	}

	public List<MConfigInfoVO> queryLocalAppConfigInfos(String userName) {
		// A new list, so callers can change it freely.
		return new ArrayList<MConfigInfoVO>(queryAppConfigInfosByType(userName, "3"));
	}

	/**
	 * 用户某类配置，按saveListInfo保存的顺序
	 */
	public List<MConfigInfoVO> queryAppConfigInfosByType(String userName, String type) {
		// Rows with equal position keep insert (id) order.
		return configDao().find(null, "userName=? and type=?", new String[] { userName, type }, null, null,
				"position, id", null);
	}

	/**
	 * 用户的设备类配置（遥控器 type 1，自定义红外 type 4）
	 */
	public List<MConfigInfoVO> queryDeviceAppConfigInfos(String userName) {
		return configDao().find(null, "userName=? and type in (1, 4)", new String[] { userName }, null, null,
				"position, id", null);
	}

	public List<MFastDialMsgInfoVO> queryFastDialInfo(String userName, int type) {
		return fastDialDao().find(null, "userName=? and type=?", new String[] { userName, String.valueOf(type) },
				null, null, "id", null);
	}

	/**
	 * 按id更新，没有该记录时返回false
	 */
	public boolean updateConfigInfo(MConfigInfoVO configInfo) {
		return configDao().update(configInfo) > 0;
	}

	public boolean deleteAppInfo(MConfigInfoVO configInfo) {
		// A null config returns false without touching the database.
		return configInfo != null && configDao().delete(configInfo.getId()) > 0;
	}

	public void deleteMAppConfigInfos(String userName) {
		// Removes every config type for the user; fast-dial rows stay.
		configDao().execSql("delete from t_mding_config where userName=?", new Object[] { userName });
	}

	/**
	 * 已有该id的记录则更新，否则添加（新id写回configInfo）
	 */
	public boolean insertOrUpdateAppConfigInfo(MConfigInfoVO configInfo) {
		CommonDAO<MConfigInfoVO> dao = configDao();
		// An id of 0 or less was never saved. An id with no row is inserted, not silently updated.
		if (configInfo.getId() > 0 && dao.get(configInfo.getId()) != null) {
			return dao.update(configInfo) > 0;
		}
		return dao.insert(configInfo) > 0;
	}

	/**
	 * 同一用户同一功能只保留一条：已有则沿用其id更新，否则添加
	 */
	public boolean insertOrUpdateFunctionInfo(MConfigInfoVO configInfo) {
		return insertOrUpdate(configInfo,
				queryFunctionConfigInfos(configInfo.getUserName(), configInfo.getFunctionName()));
	}

	/**
	 * 同一用户同一应用包名只保留一条：已有则沿用其id更新，否则添加
	 */
	public boolean insertOrUpdateLocalAppInfo(MConfigInfoVO configInfo) {
		return insertOrUpdate(configInfo,
				queryLocalAppConfigInfos(configInfo.getUserName(), configInfo.getPackageName()));
	}

	private boolean insertOrUpdate(MConfigInfoVO configInfo, MConfigInfoVO stored) {
		if (stored == null) {
			return configDao().insert(configInfo) > 0;
		}
		// Reusing the stored id turns this into an update of the existing row instead of a
		// duplicate; configInfo itself is changed.
		configInfo.setId(stored.getId());
		return updateConfigInfo(configInfo);
	}

	/**
	 * 同一用户同一类型同一号码只保留一条：已有则更新，否则添加
	 */
	public void insertOrUpdateFastCall(MFastDialMsgInfoVO fastDialInfo) {
		CommonDAO<MFastDialMsgInfoVO> dao = fastDialDao();
		MFastDialMsgInfoVO stored = dao.getByColumn(new String[] { "userName", "type", "number" },
				new String[] { fastDialInfo.getUserName(), String.valueOf(fastDialInfo.getType()),
						fastDialInfo.getNumber() }, MFastDialMsgInfoVO.class);
		if (stored == null) {
			dao.insert(fastDialInfo);
		} else {
			// Results are ignored; a failed insert or update goes unnoticed.
			fastDialInfo.setId(stored.getId());
			dao.update(fastDialInfo);
		}
	}

	public void deleteFastCallInfo(MFastDialMsgInfoVO fastDialInfo) {
		deleteFastCallInfo(fastDialInfo.getId());
	}

	public void deleteFastCallInfo(int id) {
		fastDialDao().delete(id);
	}

	/**
	 * 已保存的记录（id>0）是修改，不受限；否则该类配置（0 主屏幕：type 0/2/3，1 设备：type 1/4）已满时受限
	 */
	public boolean isLimited(String userName, int type, MConfigInfoVO configInfo) {
		if (configInfo != null && configInfo.getId() > 0) {
			return false;
		}
		// Type 0 counts types 0, 2 and 3; any other value counts 1 and 4. Both share the limit,
		// e.g. 13 stored rows makes a new item limited.
		String types = type == 0 ? "0, 2, 3" : "1, 4";
		return configDao().find(null, "userName=? and type in (" + types + ")", new String[] { userName }, null,
				null, null, null).size() >= MAX_MAIN_COUNT;
	}

	/**
	 * 保存列表顺序：position为列表中的下标
	 */
	public void saveListInfo(List<MConfigInfoVO> list, String userName, int type) {
		CommonDAO<MConfigInfoVO> dao = configDao();
		for (int i = 0; i < list.size(); i++) {
			MConfigInfoVO configInfo = list.get(i);
			configInfo.setPosition(i);
			// The filter also checks userName, so only the position column of this user's rows
			// changes. Ids with no row are skipped.
			dao.update(configInfo, new String[] { "position" }, "id=? and userName=?",
					new String[] { String.valueOf(configInfo.getId()), userName });
		}
	}
}
