package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonGetAdvertisementParamInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String fileName;
	/**
	 * size is text; written through JsonUtil, an unset field is left out of the request.
	 */
	private String size;
	private String appType;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
}
