package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Carries a session id through AbstractJsonParamInfo. Its own fields can be set but not read back
 * here.
 */
public class JsonPictureInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String fileName;
	private String photo;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
