package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonAbtainSecurityCodeInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Written through JsonUtil, an unset newMobile or passwd is left out of the JSON.
	 */
	private String newMobile;
	private String passwd;

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
