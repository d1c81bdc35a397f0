package com.velneria.vo.json.user;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Extends BaseJsonInfo, so it is sent without a session id.
 */
public class JsonResetPassword extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String userName;

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
