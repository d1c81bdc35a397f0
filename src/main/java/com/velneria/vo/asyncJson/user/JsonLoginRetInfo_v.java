package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonRetInfo;

/**
 * Login reply. Unlike the other reply classes it has setters, so it can also be built locally.
 */
public class JsonLoginRetInfo_v extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	private String title;
	private String sex;
	private String email;
	private String mobile;
	/**
	 * isBinding is text here but a boolean in UserVO, so copying between the two needs a
	 * conversion.
	 */
	private String isBinding;
	private String sessionId;
	private String device;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsBinding() {
		return isBinding;
	}

	public void setIsBinding(String isBinding) {
		this.isBinding = isBinding;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
