package com.velneria.vo.device;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_deviceType.
 */
@Table(name = "t_deviceType")
public class DeviceTypeVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * code is a two-character key; title allows up to 30 characters.
	 */
	@Column(name = "code", length = 2)
	private String code;

	@Column(name = "title", length = 30)
	private String title;
}
