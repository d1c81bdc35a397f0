package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonGetPictureInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names are the JSON keys; an unset one is left out when written through JsonUtil.
	 */
	private String email;
	private String fileName;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
