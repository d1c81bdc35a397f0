package com.velneria.vo.asyncJson.mding.add;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonSaveGesture extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Four text fields named as the JSON keys; version is kept as text, not parsed.
	 */
	private String appName;
	private String packageName;
	private String version;
	private String action;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
