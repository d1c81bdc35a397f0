package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.AbstractJsonRetInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonUserRefreshRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null. getUsers hands out this same list, so a caller's edits change
	 * this object.
	 */
	private List<JsonUserInfo> users = new ArrayList<JsonUserInfo>();

	public List<JsonUserInfo> getUsers() {
		return users;
	}
}
