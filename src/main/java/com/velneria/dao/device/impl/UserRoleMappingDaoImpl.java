package com.velneria.dao.device.impl;

import android.content.Context;

import com.velneria.vo.user.UserRoleMappingVO;

/**
 * 用户角色关系数据访问
 */
public class UserRoleMappingDaoImpl extends CommonDaoImpl<UserRoleMappingVO> {

	/**
	 * Binds this DAO to the UserRoleMappingVO table through CommonDaoImpl's DBHelper.
	 */
	public UserRoleMappingDaoImpl(Context context) {
		super(context, UserRoleMappingVO.class);
	}
}
