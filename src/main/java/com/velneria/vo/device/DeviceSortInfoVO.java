package com.velneria.vo.device;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_deviceSort: the order of a user's devices.
 */
@Table(name = "t_deviceSort")
public class DeviceSortInfoVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "userName", length = 60)
	private String userName;

	@Column(name = "deviceMac", length = 30)
	private String deviceMac;

	/**
	 * The place of deviceMac in userName's device order. A row whose position was never set sorts
	 * as 0.
	 */
	@Column(name = "position")
	private int position;
}
