package com.velneria.vo.json.service;

import java.io.Serializable;

/**
 * 服务器调用结果：成功时msg为结果的JSON，失败时为错误码或错误信息
 */
public class ReturnObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean succ;
	/**
	 * Check isSucc before parsing msg, since a failure puts an error there instead of JSON.
	 */
	private String msg;
	private int flag;
	private Object extraValue;

	public boolean isSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}

	public int getFlag() {
		return flag;
	}

	public Object getExtraValue() {
		return extraValue;
	}
}
