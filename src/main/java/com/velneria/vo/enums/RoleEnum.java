package com.velneria.vo.enums;

/**
 * 用户角色，访客以其值作为用户名
 */
public enum RoleEnum {
	/**
	 * The visitor value doubles as a user name, so changing it stops stored names from matching.
	 */
	visitor("visitor"), register("register");

	private String value;

	private RoleEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Same text as getValue, since both are compared with stored user names.
	 */
	@Override
	public String toString() {
		return value;
	}
}
