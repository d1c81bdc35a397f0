package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonRetInfo;

/**
 * Same three fields as JsonUserInfo. rolecode is plain text here, not a RoleEnum.
 */
public class JsonUserGrantRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	private String tel;
	private String name;
	private String rolecode;

	public String getTel() {
		return tel;
	}

	public String getName() {
		return name;
	}

	public String getRolecode() {
		return rolecode;
	}
}
