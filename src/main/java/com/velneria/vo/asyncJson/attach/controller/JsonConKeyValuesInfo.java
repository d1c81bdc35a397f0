package com.velneria.vo.asyncJson.attach.controller;

import java.io.Serializable;

/**
 * 控制器的一个键值
 */
public class JsonConKeyValuesInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Field names key and value are the JSON names; both may be null.
	 */
	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
