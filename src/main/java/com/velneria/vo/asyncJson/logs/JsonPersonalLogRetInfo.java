package com.velneria.vo.asyncJson.logs;

import com.velneria.vo.json.AbstractJsonRetInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonPersonalLogRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so a reply without logs still gives an empty list.
	 */
	private List<PersonalLogInfo> logs = new ArrayList<PersonalLogInfo>();

	public List<PersonalLogInfo> getLogs() {
		return logs;
	}
}
