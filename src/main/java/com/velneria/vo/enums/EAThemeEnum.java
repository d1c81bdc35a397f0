package com.velneria.vo.enums;

/**
 * 主题颜色；值以文本保存在用户主题表（UserThemeVO.curTheme）中。White 即无主题。
 */
public enum EAThemeEnum {
	/**
	 * These numbers are stored, so renumbering changes the theme of saved rows.
	 */
	White(0), Red(1), Blue(2), Green(3), Black(4), LimeGreen(5), LightPink(6), Cyan(7), Yellow(8);

	private int value;

	private EAThemeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
