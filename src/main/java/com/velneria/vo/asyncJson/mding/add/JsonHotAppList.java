package com.velneria.vo.asyncJson.mding.add;

import com.velneria.vo.json.BaseJsonInfo;

public class JsonHotAppList extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Sends only sessionId beyond what BaseJsonInfo carries.
	 */
	private String sessionId;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
