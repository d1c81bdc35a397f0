package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonRetInfo;

public class JsonGetAdvertisementRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * isShow is kept as text, not a boolean; fields missing from the reply stay null.
	 */
	private String isShow;
	private String fileName;
	private String photo;

	public String getIsShow() {
		return isShow;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPhoto() {
		return photo;
	}
}
