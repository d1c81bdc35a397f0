package com.velneria.vo.asyncJson.logs;

import com.velneria.vo.json.AbstractJsonRetInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonDeviceLogRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so a reply without appendix still gives an empty list.
	 */
	private List<DeviceLogInfo> appendix = new ArrayList<DeviceLogInfo>();

	public List<DeviceLogInfo> getAppendix() {
		return appendix;
	}
}
