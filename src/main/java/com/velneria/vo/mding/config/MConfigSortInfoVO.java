package com.velneria.vo.mding.config;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_mding_config_sort.
 */
@Table(name = "t_mding_config_sort")
public class MConfigSortInfoVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "userName", length = 30)
	private String userName;

	@Column(name = "type")
	private int type;

	@Column(name = "configId")
	private int configId;

	/**
	 * Orders the rows of one userName. Any int column left unset is 0.
	 */
	@Column(name = "position")
	private int position;
}
