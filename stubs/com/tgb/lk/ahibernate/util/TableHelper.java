// Stand-in for the AHibernate ORM library's table helper: reads the @Table/@Column/@Id mapping of an
// entity class and creates, drops or widens its table.
package com.tgb.lk.ahibernate.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableHelper {

	public static String getTableName(Class<?> clazz) {
		return clazz.getAnnotation(Table.class).name();
	}

	/** The @Column fields of the class and its superclasses, made accessible. */
	public static List<Field> getColumnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	public static Field getIdField(Class<?> clazz) {
		for (Field field : getColumnFields(clazz)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		return null;
	}

	public static String getColumnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	static String getSqlType(Field field) {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	public static void createTable(SQLiteDatabase db, Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
		String separator = "";
		for (Field field : getColumnFields(clazz)) {
			sql.append(separator).append('"').append(getColumnName(field)).append("\" ").append(getSqlType(field));
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
			separator = ", ";
		}
		db.execSQL(sql.append(')').toString());
	}

	public static void dropTable(SQLiteDatabase db, Class<?> clazz) {
		db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
	}

	/** Adds the columns that the class maps and an older table lacks; the rows stay. */
	public static void addMissingColumns(SQLiteDatabase db, Class<?> clazz) {
		String tableName = getTableName(clazz);
		Set<String> existing = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		try {
			while (cursor.moveToNext()) {
				existing.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		for (Field field : getColumnFields(clazz)) {
			if (!existing.contains(getColumnName(field))) {
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN \"" + getColumnName(field) + "\" " + getSqlType(field));
			}
		}
	}
}
