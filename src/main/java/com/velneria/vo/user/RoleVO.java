package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_role; power lists the t_function codes the role may use, comma separated.
 */
@Table(name = "t_role")
public class RoleVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "roleId")
	private int roleId;

	@Column(name = "title", length = 30)
	private String title;

	/**
	 * At 200 characters, power holds at most 28 six-character codes: 28 × 6 + 27 commas = 195.
	 */
	@Column(name = "power", length = 200)
	private String power;

	@Column(name = "code", length = 2)
	private String code;
}
