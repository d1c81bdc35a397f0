package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonParamInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonDeleteUserInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String deviceMac;
	/**
	 * Add users through getUsers; starting empty means an empty array is sent when none are added.
	 */
	private List<String> users = new ArrayList<String>();

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public List<String> getUsers() {
		return users;
	}
}
