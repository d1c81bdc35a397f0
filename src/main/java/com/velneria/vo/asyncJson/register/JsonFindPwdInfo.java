package com.velneria.vo.asyncJson.register;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Extends BaseJsonInfo, not AbstractJsonParamInfo; fields go out under their Java names.
 */
public class JsonFindPwdInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String verCode;
	private String passwd;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
