/*
 * Reads, adds and updates user records, using a new UserDetailInfoDaoImpl for each call, built
 * from a weakly held Context.
 */
package com.zalveto.controller.user;

import android.content.Context;

import com.velneria.dao.device.impl.UserDetailInfoDaoImpl;
import com.velneria.vo.user.UserVO;
import com.zalveto.commons.RegularValidUtil;
import com.zalveto.controller.base.BaseController;

import java.lang.ref.WeakReference;

public class UserController extends BaseController {
	private WeakReference<Context> mContext;

	public UserController(Context context) {
		this.mContext = new WeakReference<Context>(context);
	}

	/**
	 * Holds the column chosen by the latest getUserInfo call. Every call overwrites it, and only
	 * that method reads it.
	 */
	private String select;

	/**
	 * 查询用户信息
	 * 
	 * @param username
	 * @return
	 */
	public UserVO getUserInfo(String username) {
		// Example: a value that matches RegularValidUtil's mobile pattern is looked up in
		// phoneNumber, and anything else, an email address included, is looked up in email.
		boolean isMobile = RegularValidUtil.isMobileNO(username);
		if (isMobile) {
			this.select = "phoneNumber";
		} else {
			this.select = "email";
		}
		UserDetailInfoDaoImpl userinfo = new UserDetailInfoDaoImpl(mContext.get());
		return userinfo.getByColumn(new String[] { this.select }, new String[] { username },
				UserVO.class);
	}

	/**
	 * 添加用户信息
	 * 
	 * @param vo
	 */
	public void insertUserInfo(UserVO vo) {
		UserDetailInfoDaoImpl userinfo = new UserDetailInfoDaoImpl(mContext.get());
		userinfo.insert(vo, false);
	}

	/**
	 * 根据用户名更改用户信息表信息
	 * @param vo
	 */
	public void updateUser(UserVO vo) {
		UserDetailInfoDaoImpl userinfo = new UserDetailInfoDaoImpl(mContext.get());
		// Rows are matched on userName, so the vo must carry the name of the row to change.
		userinfo.update(vo, null, "userName=?", new String[]{vo.getUserName()});
	}
	
}
