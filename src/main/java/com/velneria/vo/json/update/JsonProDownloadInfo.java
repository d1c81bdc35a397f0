package com.velneria.vo.json.update;

import com.velneria.vo.json.BaseJsonInfo;

public class JsonProDownloadInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * begin and end are longs. No session id goes with this request, since the class extends
	 * BaseJsonInfo.
	 */
	private long begin;
	private long end;
	private String ostype;
	private String comType;

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}
}
