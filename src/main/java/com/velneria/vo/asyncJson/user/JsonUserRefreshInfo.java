package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Session-bound request that names one device by deviceMac.
 */
public class JsonUserRefreshInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String deviceMac;

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}
}
