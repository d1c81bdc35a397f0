package com.velneria.vo.asyncJson.logs;

import java.io.Serializable;

/**
 * One entry of JsonPersonalLogRetInfo's logs: a message and its time, both as text.
 */
public class PersonalLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msg;
	private String time;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
