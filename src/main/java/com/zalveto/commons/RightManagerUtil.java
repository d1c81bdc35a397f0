package com.zalveto.commons;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velneria.dao.util.DBHelper;
import com.velneria.vo.enums.FunctionRightEnum;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 权限管理：按t_role中角色的power（t_function的code列表）判断功能权限
 */
public class RightManagerUtil {

	/**
	 * A code is granted when the role's power lists it or its whole group (the first two digits
	 * followed by 0000, e.g. 010000 for 010200).
	 */
	public static FunctionRightEnum getSystemRight(String roleCode, String... functionCodes) {
		// With no role or no database, power is "" and splits into [""]. No real code then
		// matches, and the result is none.
		List<String> powers = Arrays.asList(getPower(roleCode).split(","));
		int granted = 0;
		for (String code : functionCodes) {
			// Group rule: "010200" is also granted by "010000". Codes of two characters or fewer
			// must match exactly.
			if (powers.contains(code) || (code.length() > 2 && powers.contains(code.substring(0, 2) + "0000"))) {
				granted++;
			}
		}
		if (granted == 0) {
			return FunctionRightEnum.none;
		}
		// An empty functionCodes leaves granted at 0 and returns none.
		return granted == functionCodes.length ? FunctionRightEnum.all : FunctionRightEnum.part;
	}

	private static String getPower(String roleCode) {
		String power = "";
		// A null role or a missing database file means no power.
		if (roleCode == null || !new File(DBHelper.getDBPath()).exists()) {
			return power;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBHelper.getDBPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor cursor = db.rawQuery("select power from t_role where code=?", new String[] { roleCode });
			// Only the first row is used. A null power stays "".
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				power = cursor.getString(0);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return power;
	}
}
