package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonFindPasswordInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names, lowercase newpassword included, are the JSON keys, so renaming one changes the
	 * request.
	 */
	private String userPhone;
	private String smsCode;
	private String newpassword;

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}
}
