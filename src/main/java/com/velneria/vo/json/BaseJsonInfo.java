package com.velneria.vo.json;

import java.io.Serializable;

/**
 * 发往服务器的JSON参数基类，v为接口版本
 */
public class BaseJsonInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setV is called.
	 */
	private String v;

	public void setV(String v) {
		this.v = v;
	}
}
