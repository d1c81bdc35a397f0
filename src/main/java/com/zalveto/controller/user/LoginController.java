/*
 * Turns a login reply into the app's current user, and rewrites a changed user name across local
 * tables. The first updateUserInfo builds a UserVO, installs it on the application, runs
 * initUserInfo and then saves the login preferences. The second renames rows in four tables
 * through their userName column and in one through userEmail. It builds each statement as SQL text
 * with getUpdateSql or getUpdateEmailSql, which read the table name from the class's Table
 * annotation and double single quotes in both values.
 */
package com.zalveto.controller.user;

import android.content.Context;
import android.text.TextUtils;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.attach.AttachControllerSettingVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.device.DeviceSortInfoVO;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.PreferenceUtil;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 登录更新信息
 */
public class LoginController {

	/**
	 * 刷新当前用户信息
	 * 
	 * @param eaApp
	 * @param preferenceUtil
	 * @param retInfo
	 * @param pwd
	 * @param loginInfo
	 */
	public boolean updateUserInfo(EAApplication eaApp, PreferenceUtil preferenceUtil,
			JsonLoginRetInfo_v retInfo, String pwd, UserLoginPreferencesInfo loginInfo) {
		// Nothing sets this to false, so this overload always returns true, and any failure leaves
		// as a thrown exception.
		boolean isSucc = true;
		String sessionId = retInfo.getSessionId();
		RoleEnum role;
		String userName;
		// An empty or null session id makes a visitor, whose user name is the visitor role's
		// value. Any other id makes a registered user named by the reply's email.
		if (TextUtils.isEmpty(sessionId)) {
			// 访客
			role = RoleEnum.visitor;
			userName = RoleEnum.visitor.getValue();
		} else {
			// 注册用户

			role = RoleEnum.register;
			userName = retInfo.getEmail();
		}

		UserVO curUser = new UserVO();
		curUser.setUserName(userName);
		curUser.setPassword(pwd);
		curUser.setEns(eaApp.getPhoneInfo().getImseCode());
		curUser.setRoleCode(role);
		curUser.setSessionId(sessionId);
		curUser.setPhoneNumber(retInfo.getMobile());

		eaApp.setCurUser(curUser);
		// 初始化用户信息
		BaseAsyncTask.initUserInfo(curUser);

		preferenceUtil.save(loginInfo);
		return isSucc;
	}

	public void updateUserInfo(Context context, String oldValue, String newValue) {
		// One DAO created for DeviceInfoVO runs all five statements, and each statement names its
		// own table in the SQL text.
		CommonDAO commonDAO = new CommonDaoImpl(context, DeviceInfoVO.class);
		String sql = getUpdateSql(DeviceInfoVO.class, oldValue, newValue);
		commonDAO.execSql(sql, null);

		sql = getUpdateSql(AttachControllerSettingVO.class, oldValue, newValue);
		commonDAO.execSql(sql, null);

		sql = getUpdateSql(DeviceSortInfoVO.class, oldValue, newValue);
		commonDAO.execSql(sql, null);
		
		sql = getUpdateSql(UserThemeVO.class, oldValue, newValue);
		commonDAO.execSql(sql, null);
		
		// The image table is rewritten through its userEmail column rather than userName.
		sql = getUpdateEmailSql(UserImageVO.class, oldValue, newValue);
		commonDAO.execSql(sql, null);
		
	}

	public String getTableName(Class clazz) {
		// A class without the Table annotation gives null here, and table.name() then throws
		// NullPointerException.
		Table table = (Table) clazz.getAnnotation(Table.class);
		return table.name();
	}

	public String getUpdateSql(Class clazz, String oldValue, String newValue) {
		StringBuffer sb = new StringBuffer();
		String tableName = this.getTableName(clazz);
		// Example: oldValue "o'k" and newValue "ok" give update T set userName='ok' where
		// userName='o''k', with T the annotated table name.
		sb.append("update ").append(tableName).append(" set userName='").append(escapeSql(newValue)).append(
				"'").append(" where userName='").append(escapeSql(oldValue)).append("'");
		return sb.toString();
	}

	public String getUpdateEmailSql(Class clazz, String oldValue, String newValue) {
		StringBuffer sb = new StringBuffer();
		String tableName = this.getTableName(clazz);
		sb.append("update ").append(tableName).append(" set userEmail='").append(escapeSql(newValue)).append(
				"'").append(" where userEmail='").append(escapeSql(oldValue)).append("'");
		return sb.toString();
	}

	/**
	 * 转义单引号，防止SQL注入
	 */
	private String escapeSql(String value) {
		// A null value stays null, and StringBuffer.append then writes the four letters null, so
		// the SQL compares against the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}
}
