package com.velneria.vo.json.right;

public class JsonPushInfo {

	/**
	 * Holds a PushEnum value. PushEnum.fromValue returns null for an unknown one.
	 */
	private int op;
	private String mac;
	private String mobile;

	public int getOp() {
		return op;
	}

	public String getMac() {
		return mac;
	}

	public String getMobile() {
		return mobile;
	}
}
