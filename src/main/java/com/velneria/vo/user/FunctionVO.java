package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_function; code is bigclass + smallclass + a3dclass.
 */
@Table(name = "t_function")
public class FunctionVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "title", length = 30)
	private String title;

	@Column(name = "bigclass", length = 2)
	private String bigclass;

	@Column(name = "smallclass", length = 2)
	private String smallclass;

	@Column(name = "a3dclass", length = 2)
	private String a3dclass;

	/**
	 * Six characters hold the three two-character parts: bigclass "01", smallclass "02" and
	 * a3dclass "03" give "010203".
	 */
	@Column(name = "code", length = 6)
	private String code;
}
