package com.velneria.dao.device.impl;

import android.content.Context;

import com.velneria.vo.user.UserThemeVO;

/**
 * 用户主题数据访问
 */
public class UserThemeInfoDaoImpl extends CommonDaoImpl<UserThemeVO> {

	/**
	 * Binds this DAO to the UserThemeVO table through CommonDaoImpl's DBHelper.
	 */
	public UserThemeInfoDaoImpl(Context context) {
		super(context, UserThemeVO.class);
	}
}
