package com.velneria.vo.attach;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_controller_defaultType.
 */
@Table(name = "t_controller_defaultType")
public class AttachControllerDefaultTypeVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	/**
	 * An int id is 0 on a new object until it is set.
	 */
	@Id
	@Column(name = "id")
	private int id;

	/**
	 * code and typeKey are capped at 2 and 30 characters by their column lengths.
	 */
	@Column(name = "code", length = 2)
	private String code;

	@Column(name = "typeKey", length = 30)
	private String typeKey;
}
