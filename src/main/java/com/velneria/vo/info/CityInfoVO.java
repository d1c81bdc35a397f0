package com.velneria.vo.info;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_cityInfo.
 */
@Table(name = "t_cityInfo")
public class CityInfoVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * Stored as text of up to 20 characters, not as a number.
	 */
	@Column(name = "cityCode", length = 20)
	private String cityCode;

	@Column(name = "cityName", length = 30)
	private String cityName;
}
