package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Session-bound through AbstractJsonParamInfo. title, sex and email share names with the same
 * fields of UserVO.
 */
public class JsonUpdateUserInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String title;
	private String sex;
	private String email;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
