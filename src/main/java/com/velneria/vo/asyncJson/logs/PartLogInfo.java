package com.velneria.vo.asyncJson.logs;

import java.io.Serializable;

/**
 * One entry of JsonPartLogRetInfo's appendix. type and time are kept as text and never parsed
 * here.
 */
public class PartLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String msg;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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
