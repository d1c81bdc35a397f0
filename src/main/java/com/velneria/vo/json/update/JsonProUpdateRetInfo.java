package com.velneria.vo.json.update;

import com.velneria.vo.json.AbstractJsonRetInfo;

public class JsonProUpdateRetInfo extends AbstractJsonRetInfo {

	private static final long serialVersionUID = 1L;
	private String version;
	/**
	 * A long, so sizes above 2 GiB fit without overflow.
	 */
	private long filesize;
	private String context;

	public String getVersion() {
		return version;
	}

	public long getFilesize() {
		return filesize;
	}

	public String getContext() {
		return context;
	}
}
