package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonApplyUserInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Written through JsonUtil, an unset deviceMac or userName is left out of the JSON.
	 */
	private String deviceMac;
	private String userName;

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
