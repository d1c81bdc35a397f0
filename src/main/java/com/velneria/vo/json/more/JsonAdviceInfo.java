package com.velneria.vo.json.more;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Extends BaseJsonInfo, so no session id is sent with it.
 */
public class JsonAdviceInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String message;
	private String name;
	private String mobilePhone;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
