package com.velneria.vo.asyncJson.logs;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Setters only: the fields are read by name when the object is written to JSON.
 */
public class JsonDeviceLogInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String deviceMac;
	private String pageSize;
	private String timeFlag;

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}
}
