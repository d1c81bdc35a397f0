/*
 * Carries a list of hot-app entries as the payload of a JSON result, on top of the fields shared
 * through AbstractJsonRetInfo.
 */
package com.velneria.vo.asyncJson.mding.add;

import com.velneria.vo.json.AbstractJsonRetInfo;

import java.util.List;

public class JsonHotAppListRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	private List<JsonHotAppItemRetInfo> apps;
	
	public List<JsonHotAppItemRetInfo> getApps() {
		return apps;
	}
	
	public void setApps(List<JsonHotAppItemRetInfo> apps) {
		this.apps = apps;
	}
}
