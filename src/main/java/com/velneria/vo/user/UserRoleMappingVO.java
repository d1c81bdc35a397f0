package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_userRoleMapping: the role a user holds on a device.
 */
@Table(name = "t_userRoleMapping")
public class UserRoleMappingVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * Allows 60 characters, like UserVO.userName.
	 */
	@Column(name = "userName", length = 60)
	private String userName;

	@Column(name = "deviceMac", length = 30)
	private String deviceMac;

	/**
	 * Two characters, the same width as RoleVO.code.
	 */
	@Column(name = "roleCode", length = 2)
	private String roleCode;

	public String getUserName() {
		return userName;
	}
}
