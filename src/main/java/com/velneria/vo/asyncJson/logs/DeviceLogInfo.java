package com.velneria.vo.asyncJson.logs;

import java.io.Serializable;

/**
 * One entry of JsonDeviceLogRetInfo's appendix. Every field, id and time included, is kept as
 * text.
 */
public class DeviceLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String msg;
	private String time;
	private String email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
