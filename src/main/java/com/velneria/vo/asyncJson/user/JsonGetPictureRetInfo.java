package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonRetInfo;

/**
 * Reply to a picture request. There are only getters, so the fields are filled from outside this
 * class by name.
 */
public class JsonGetPictureRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	private String email;
	private String fileName;
	/**
	 * isChange arrives as text, not as a boolean.
	 */
	private String isChange;
	private String photo;

	public String getEmail() {
		return email;
	}

	public String getFileName() {
		return fileName;
	}

	public String getIsChange() {
		return isChange;
	}

	public String getPhoto() {
		return photo;
	}
}
