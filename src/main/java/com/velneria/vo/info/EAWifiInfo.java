package com.velneria.vo.info;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_wifiInfo: a Wi-Fi network the app has used.
 */
@Table(name = "t_wifiInfo")
public class EAWifiInfo extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * ssid and password each fit in 60 characters.
	 */
	@Column(name = "ssid", length = 60)
	private String ssid;

	@Column(name = "password", length = 60)
	private String password;
}
