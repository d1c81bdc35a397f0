package com.zalveto.commons.theme;

import android.content.Context;
import android.content.res.TypedArray;

import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;

/**
 * 当前主题：颜色名（color_descriptions）对应当前主题颜色数组中同一位置的颜色
 */
public class TempThemeFilter {

	/**
	 * Static, so one theme applies to the whole app.
	 */
	public static EAThemeEnum curTheme = EAThemeEnum.White;

	private static String[] names;
	private static int[] colors;

	/* 读取当前用户保存的主题 */
	public static void refreshTheme(Context context) {
		EAThemeEnum theme = EAThemeEnum.White;
		UserVO user = ((EAApplication) context.getApplicationContext()).getCurUser();
		if (user != null) {
			UserThemeVO themeVo = new UserThemeController(context).getThemeInfo(user.getUserName());
			if (themeVo != null) {
				for (EAThemeEnum t : EAThemeEnum.values()) {
					// The theme is stored as the text of the enum value. An unknown or missing
					// value keeps White.
					if (String.valueOf(t.getValue()).equals(themeVo.getCurTheme())) {
						theme = t;
					}
				}
			}
		}
		// Must run again after login or a theme change for new colors to apply.
		load(context, theme);
	}

	/* 游客没有主题；应用启动时也以此初始化 */
	public static void refreshNoTheme(Context context) {
		load(context, EAThemeEnum.White);
	}

	private static void load(Context context, EAThemeEnum theme) {
		curTheme = theme;
		// Color i belongs to name i, so both arrays must list entries in the same order.
		names = context.getResources().getStringArray(R.array.color_descriptions);
		TypedArray array = context.getResources().obtainTypedArray(getColorArray(theme));
		colors = new int[array.length()];
		for (int i = 0; i < colors.length; i++) {
			// An entry that is not a color becomes 0.
			colors[i] = array.getColor(i, 0);
		}
		// A TypedArray must be recycled after use.
		array.recycle();
	}

	private static int getColorArray(EAThemeEnum theme) {
		switch (theme) {
		case Red:
			return R.array.redtheme_colors;
		case Blue:
			return R.array.bluetheme_colors;
		case Green:
			return R.array.greentheme_colors;
		case Black:
			return R.array.blacktheme_colors;
		case LimeGreen:
			return R.array.limetheme_colors;
		case LightPink:
			return R.array.lightPinktheme_colors;
		case Cyan:
			return R.array.cyantheme_colors;
		case Yellow:
			return R.array.yellowtheme_colors;
		default:
			// White, and any theme not listed above, use the white colors.
			return R.array.whitetheme_colors;
		}
	}

	/* 当前主题中该名称的颜色 */
	public static int getResIdByName(String name) {
		// names is null until load has run. An unknown name falls through to 0.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return colors[i];
			}
		}
		// 0 is a fully transparent color.
		return 0;
	}

	/* 顶部栏文字颜色：白色主题为蓝色，其他主题为白色 */
	public static int getTopTextColor(Context context) {
		return context.getResources().getColor(curTheme == EAThemeEnum.White ? R.color.text_color_blue : R.color.white);
	}
}
