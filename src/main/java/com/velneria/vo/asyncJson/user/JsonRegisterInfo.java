package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Extends BaseJsonInfo, not AbstractJsonParamInfo, so no session id is sent with it.
 */
public class JsonRegisterInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String email;
	/**
	 * Kept as given; nothing in this class transforms passwd.
	 */
	private String passwd;
	private String name;
	private String gender;
	private String mobile;
	private String mobileOS;
	private String ens;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileOS(String mobileOS) {
		this.mobileOS = mobileOS;
	}

	public void setEns(String ens) {
		this.ens = ens;
	}
}
