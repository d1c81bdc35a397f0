package com.velneria.vo.enums;

/**
 * 推送消息的类型(JsonPushInfo.op)
 */
public enum PushEnum {
	// 申请设备权限已通过
	applyOK(1),
	// 有用户申请设备权限
	applyUser(2),
	// 燃气报警
	GAS(3),
	// 燃气报警解除
	GASCANCEL(4),
	// 人体红外感应
	BODY(5);
	private int value;

	private PushEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 未知的值返回null
	 */
	public static PushEnum fromValue(int value) {
		for (PushEnum push : values()) {
			if (push.value == value) {
				return push;
			}
		}
		// Check for null before switching on the result, since a switch on a null enum throws
		// NullPointerException.
		return null;
	}
}
