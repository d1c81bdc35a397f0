package com.velneria.vo.asyncJson.register;

import com.velneria.vo.json.BaseJsonInfo;

public class JsonForgetVerifyCodeInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String mobile;
	/**
	 * comType is sent as text, exactly as the caller set it.
	 */
	private String comType;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}
}
