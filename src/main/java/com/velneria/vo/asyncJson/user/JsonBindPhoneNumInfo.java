package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonBindPhoneNumInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Written through JsonUtil, an unset newMobile or verCode is left out of the JSON.
	 */
	private String newMobile;
	private String verCode;

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
}
