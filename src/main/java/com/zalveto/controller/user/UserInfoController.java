/*
 * Stores role-mapping records and user remark records, and each method opens its own DAO from the
 * weakly held Context. The role-mapping methods and getRemarkUserList catch every exception and
 * report it as false or null. insertOrUpdateRemarkUserInfo lets exceptions through, and it looks
 * the user name up first to choose between insert and update.
 */
package com.zalveto.controller.user;

import android.content.Context;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.dao.device.impl.UserRoleMappingDaoImpl;
import com.velneria.vo.base.AbstractVO;
import com.velneria.vo.user.RemarkUserVO;
import com.velneria.vo.user.UserRoleMappingVO;
import com.zalveto.controller.base.BaseController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserInfoController extends BaseController {
	private WeakReference<Context> mContext;

	public UserInfoController(Context context) {
		this.mContext = new WeakReference<Context>(context);
	}
	
	
	public boolean insertRoleMappingInfo(UserRoleMappingVO vo){
		boolean inserted = false;
		try{
			UserRoleMappingDaoImpl tempRoleDao = new UserRoleMappingDaoImpl(this.mContext.get());
			// True only when the DAO's insert returns a value above zero. A thrown exception
			// leaves the result false.
			inserted = tempRoleDao.insert(vo) > 0;
		}catch(Exception e){}
		
		return inserted;
	}
	
	/**
	 * 更新用户共享关系状态
	 * 
	 * @param mappingInfo
	 * @return
	 */
	public boolean updateRoleMappingInfo(UserRoleMappingVO mappingInfo) {
		boolean isSucc = true;
		try {

			UserRoleMappingDaoImpl tempRoleDao = new UserRoleMappingDaoImpl(this.mContext.get());
			tempRoleDao.update(mappingInfo);
		} catch (Exception e) {
			isSucc = false;
		}
		return isSucc;
	}

	/**
	 * 获取用户添加的备注信息
	 * 
	 * @return
	 */
	public List<RemarkUserVO> getRemarkUserList(Class clazz) {

		List<RemarkUserVO> retList = new ArrayList<RemarkUserVO>();
		try {
			CommonDAO commonDao = new CommonDaoImpl(this.mContext.get(), clazz);

			// Each row is cast to RemarkUserVO, so a class whose rows are another type throws
			// ClassCastException, which the catch turns into a null return.
			List<AbstractVO> list = commonDao.find();
			for (AbstractVO vo : list) {
				RemarkUserVO tempVO = (RemarkUserVO) vo;
				retList.add(tempVO);
			}
		} catch (Exception ex) {
			retList = null;
		}

		return retList;
	}

	/**
	 * 更新或者添加备注信息
	 * 
	 * @param vo
	 * @return
	 */
	public boolean insertOrUpdateRemarkUserInfo(RemarkUserVO vo) {
		boolean isSucc = true;
		String userName = vo.getUserName();
		CommonDAO commonDao = new CommonDaoImpl(this.mContext.get(), RemarkUserVO.class);
		// The user name is passed as the lookup key. A null result selects insert, any hit selects
		// update, and the method returns true either way.
		RemarkUserVO tempInfo = (RemarkUserVO) commonDao.get(userName);
		if (tempInfo == null) {
			// 没有备注信息
			commonDao.insert(vo, false);
		} else {
			// 已经存在，更新备注信息
			commonDao.update(vo, String.class);
		}
		return isSucc;
	}
}
