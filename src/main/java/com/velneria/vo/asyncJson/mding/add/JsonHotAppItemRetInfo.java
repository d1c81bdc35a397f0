package com.velneria.vo.asyncJson.mding.add;

import java.io.Serializable;

public class JsonHotAppItemRetInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String appid;
	private String appurl;
	private String pictureUrl;
	private String shopName;
	private String shopNumber;
	private String shopRemark;
	private String shopSize;
	private String sort;
	/**
	 * The only numeric field, so Gson reads it as int; a missing value gives 0 and a non-number
	 * fails.
	 */
	private int up;
	private String url;

	public String getAppid() {
		return appid;
	}

	public String getAppurl() {
		return appurl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopNumber() {
		return shopNumber;
	}

	public String getShopRemark() {
		return shopRemark;
	}

	public String getShopSize() {
		return shopSize;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * sort is the only field with a setter, so callers may overwrite it after parsing.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getUp() {
		return up;
	}

	public String getUrl() {
		return url;
	}
}
