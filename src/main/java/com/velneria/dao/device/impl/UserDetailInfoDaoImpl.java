package com.velneria.dao.device.impl;

import android.content.Context;

import com.velneria.vo.user.UserVO;

/**
 * 用户信息数据访问
 */
public class UserDetailInfoDaoImpl extends CommonDaoImpl<UserVO> {

	/**
	 * Binds this DAO to the UserVO table through CommonDaoImpl's DBHelper.
	 */
	public UserDetailInfoDaoImpl(Context context) {
		super(context, UserVO.class);
	}
}
