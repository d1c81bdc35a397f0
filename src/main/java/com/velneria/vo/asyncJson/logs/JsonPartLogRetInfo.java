package com.velneria.vo.asyncJson.logs;

import com.velneria.vo.json.AbstractJsonRetInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonPartLogRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so a reply without appendix still gives an empty list.
	 */
	private List<PartLogInfo> appendix = new ArrayList<PartLogInfo>();

	public List<PartLogInfo> getAppendix() {
		return appendix;
	}
}
