package com.velneria.dao.device.impl;

import android.content.Context;

import com.velneria.vo.user.UserImageVO;

/**
 * 用户头像数据访问
 */
public class UserImageDaoImpl extends CommonDaoImpl<UserImageVO> {

	/**
	 * Binds this DAO to the UserImageVO table through CommonDaoImpl's DBHelper.
	 */
	public UserImageDaoImpl(Context context) {
		super(context, UserImageVO.class);
	}
}
