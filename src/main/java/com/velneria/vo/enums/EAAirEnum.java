package com.velneria.vo.enums;

/**
 * 空调的模式、风向、风速
 */
public class EAAirEnum {
	/**
	 * No explicit numbers here; each constant's ordinal follows declaration order.
	 */
	public enum ModelEnum {
		AUTO, COOL, HEAT, DRY, FAN
	}

	public enum WindEnum {
		AUTO, UP, MIDDLE, DOWN
	}

	public enum WSpeedEnum {
		AUTO, LOW, MIDDLE, HIGH
	}
}
