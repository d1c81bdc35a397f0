package com.velneria.vo.asyncJson.logs;

import com.velneria.vo.json.AbstractJsonParamInfo;

/**
 * Paging fields only; setters only, since the object is only written to JSON.
 */
public class JsonPersonalLogInfo extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	private String pageSize;
	private String timeFlag;

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}
}
