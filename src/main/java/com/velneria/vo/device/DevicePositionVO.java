package com.velneria.vo.device;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_devicePosition: a place where devices stand.
 */
@Table(name = "t_devicePosition")
public class DevicePositionVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * floor and position are free text of up to 30 characters each, not numbers.
	 */
	@Column(name = "floor", length = 30)
	private String floor;

	@Column(name = "position", length = 30)
	private String position;
}
