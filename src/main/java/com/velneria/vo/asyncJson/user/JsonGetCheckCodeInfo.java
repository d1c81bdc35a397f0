package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.BaseJsonInfo;

public class JsonGetCheckCodeInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * phoneNum is the JSON key, so renaming the field changes the request.
	 */
	private String phoneNum;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
