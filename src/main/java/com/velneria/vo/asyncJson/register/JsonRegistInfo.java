package com.velneria.vo.asyncJson.register;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Every field, gender and mobileOS included, is text. Written through JsonUtil, an unset field is
 * left out because Gson skips nulls by default.
 */
public class JsonRegistInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String verCode;
	private String passwd;
	private String name;
	private String gender;
	private String mobileOS;
	private String ens;
	private String comType;
	private String appType;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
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

	public void setMobileOS(String mobileOS) {
		this.mobileOS = mobileOS;
	}

	public void setEns(String ens) {
		this.ens = ens;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
}
