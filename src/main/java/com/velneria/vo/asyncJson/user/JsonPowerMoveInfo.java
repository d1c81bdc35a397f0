package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Session-bound request carrying deviceMac and toUser. Both fields are write-only here.
 */
public class JsonPowerMoveInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String deviceMac;
	private String toUser;

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
}
