package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.velneria.vo.enums.RoleEnum;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_user, keyed by userName. The role is kept in memory only.
 */
@Table(name = "t_user")
public class UserVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "userName", length = 60)
	private String userName;

	@Column(name = "password", length = 60)
	private String password;

	@Column(name = "ens", length = 60)
	private String ens;

	@Column(name = "sessionId", length = 60)
	private String sessionId;

	@Column(name = "phoneNumber", length = 30)
	private String phoneNumber;

	@Column(name = "title", length = 60)
	private String title;

	@Column(name = "sex", length = 10)
	private String sex;

	@Column(name = "email", length = 60)
	private String email;

	/**
	 * The column keeps the name isBinding, while the accessors follow the bean property name
	 * binding.
	 */
	@Column(name = "isBinding")
	private boolean isBinding;

	private RoleEnum roleCode;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEns() {
		return ens;
	}

	public void setEns(String ens) {
		this.ens = ens;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isBinding() {
		return isBinding;
	}

	public void setBinding(boolean isBinding) {
		this.isBinding = isBinding;
	}

	public RoleEnum getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(RoleEnum roleCode) {
		this.roleCode = roleCode;
	}

	/**
	 * 把本用户的信息复制到target
	 */
	public void copyTo(UserVO target) {
		// target must not be null. Every field is copied here, including roleCode, so a new field
		// must be added here too or copies will drop it.
		target.userName = userName;
		target.password = password;
		target.ens = ens;
		target.sessionId = sessionId;
		target.phoneNumber = phoneNumber;
		target.title = title;
		target.sex = sex;
		target.email = email;
		target.isBinding = isBinding;
		target.roleCode = roleCode;
	}
}
