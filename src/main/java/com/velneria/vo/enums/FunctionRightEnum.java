package com.velneria.vo.enums;

/**
 * 功能权限：none 无权限，part 部分功能有权限，all 全部功能有权限
 */
public enum FunctionRightEnum {
	/**
	 * The constants carry no values, so only name() or ordinal() identifies them.
	 */
	none, part, all
}
