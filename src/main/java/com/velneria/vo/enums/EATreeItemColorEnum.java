package com.velneria.vo.enums;

/**
 * 列表项图标的背景颜色；close、offline为设备关闭、下线时的颜色
 */
public enum EATreeItemColorEnum {
	orange(0), cyan(1), tomato(2), blue(3), crimson(4), indigo(5), red(6), close(7), offline(8);
	private int value;

	private EATreeItemColorEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 未知的值返回orange
	 */
	public static EATreeItemColorEnum fromValue(int value) {
		for (EATreeItemColorEnum color : values()) {
			if (color.value == value) {
				return color;
			}
		}
		// Also returned for a real 0, so callers cannot tell unknown input from orange.
		return orange;
	}
}
