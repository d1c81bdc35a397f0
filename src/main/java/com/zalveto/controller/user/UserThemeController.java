/*
 * Reads and writes per-user theme records keyed by userName, opening a new UserThemeInfoDaoImpl
 * from the weakly held Context on each call. insertOrUpdateThemeo combines the lookup and the two
 * writes into one insert-or-update.
 */
package com.zalveto.controller.user;

import android.content.Context;

import com.velneria.dao.device.impl.UserThemeInfoDaoImpl;
import com.velneria.vo.user.UserThemeVO;
import com.zalveto.controller.base.BaseController;

import java.lang.ref.WeakReference;

/**
 *用户主题数据CRUD
 * 
 */
public class UserThemeController extends BaseController {
	private WeakReference<Context> mContext;

	public UserThemeController(Context context) {
		this.mContext = new WeakReference<Context>(context);
	}

	/**
	 * 查询的列名
	 */
	private String select;

	
	/**
	 * 用户主题数据查询
	 * 
	 * @param username
	 * @return
	 */
	public UserThemeVO getThemeInfo(String username) {

			// The column is always userName, and the field only keeps the latest value.
			this.select = "userName";
			UserThemeInfoDaoImpl themeinfo = new UserThemeInfoDaoImpl(mContext.get());
			return themeinfo.getByColumn(new String[] { this.select },
					new String[] { username }, UserThemeVO.class);
	}

	/**
	 * 用户主题数据添加
	 * 
	 * @param vo
	 */
	public void insertThemeInfo(UserThemeVO vo) {
		UserThemeInfoDaoImpl themeinfo = new UserThemeInfoDaoImpl(mContext.get());
		themeinfo.insert(vo);
	}

	/**
	 * 用户主题更新
	 * 
	 * @param vo
	 */
	public void updateTheme(UserThemeVO vo) {
		UserThemeInfoDaoImpl userinfo = new UserThemeInfoDaoImpl(mContext.get());
		userinfo.update(vo, null, "userName=?", new String[] { vo.getUserName() });
	}

	/**
	 * 存在主题信息，则更新主题信息，否则添加主题信息
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertOrUpdateThemeo(UserThemeVO vo) {
		boolean isSucc = true;
		String userName = vo.getUserName();
		UserThemeInfoDaoImpl themeinfo = new UserThemeInfoDaoImpl(this.mContext.get());
		UserThemeVO tempInfo = themeinfo.getByColumn(new String[] { "userName" },
				new String[] { userName }, UserThemeVO.class);
		if (tempInfo == null) {
			// 没有主题信息
			themeinfo.insert(vo, true);
		} else {
			// 已经存在，更新主题信息
			vo.setId(tempInfo.getId());
			// The stored row's id is copied into vo just before this update, so the update carries
			// the id of the row found by userName.
			themeinfo.update(vo);
		}
		// Always true, and exceptions from the DAO propagate to the caller.
		return isSucc;
	}
}
