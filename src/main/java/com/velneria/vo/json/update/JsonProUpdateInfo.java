package com.velneria.vo.json.update;

import com.velneria.vo.json.BaseJsonInfo;

/**
 * Extends BaseJsonInfo, so no session id goes with it.
 */
public class JsonProUpdateInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	private String ostype;
	private String ens;
	private String comType;

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public void setEns(String ens) {
		this.ens = ens;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}
}
