package com.velneria.vo.asyncJson.user;

import java.io.Serializable;

public class JsonUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tel;
	private String rolecode;
	private String name;

	public String getTel() {
		return tel;
	}

	public String getRolecode() {
		return rolecode;
	}

	public String getName() {
		return name;
	}

	/** 是否为该用户（按手机号比较） */
	public boolean isEqual(String userName) {
		// False when tel or userName is null. The match is exact and case-sensitive.
		return tel != null && tel.equals(userName);
	}
}
