package com.velneria.vo.attach;

import com.velneria.vo.base.AbstractVO;
import com.velneria.vo.asyncJson.attach.controller.JsonConKeyValuesInfo;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_controller_key2value: one key of a controller setting.
 */
@Table(name = "t_controller_key2value")
public class AttachControllerKey2ValueVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "settingId", length = 60)
	private String settingId;

	@Column(name = "key", length = 100)
	private String key;

	@Column(name = "value", length = 200)
	private String value;

	public String getKey() {
		return key;
	}

	/**
	 * Copies only key and value, leaving id and settingId as they are. pInfo must not be null.
	 */
	public void copyFromJsonInfo(JsonConKeyValuesInfo pInfo) {
		key = pInfo.getKey();
		value = pInfo.getValue();
	}

	/**
	 * Writes only key and value into pInfo.
	 */
	public void copyToJsonInfo(JsonConKeyValuesInfo pInfo) {
		pInfo.setKey(key);
		pInfo.setValue(value);
	}
}
