package com.velneria.vo.asyncJson.mding.add;

import com.velneria.vo.json.AbstractJsonParamInfo;

public class JsonNailShopNumber extends AbstractJsonParamInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * appId is the only request field added to the base.
	 */
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
