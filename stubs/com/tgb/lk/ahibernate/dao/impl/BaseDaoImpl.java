// Stand-in for the AHibernate ORM library's BaseDaoImpl: maps one entity class to its table through
// the @Column/@Id fields. Each call opens the helper's database and closes it again.
package com.tgb.lk.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.util.TableHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseDaoImpl<T> {
	protected SQLiteOpenHelper dbHelper;
	protected Class<T> clazz;
	protected String tableName;
	protected Field idField;
	protected String idColumn;
	private List<Field> fields;

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		this.tableName = TableHelper.getTableName(clazz);
		this.fields = TableHelper.getColumnFields(clazz);
		this.idField = TableHelper.getIdField(clazz);
		this.idColumn = TableHelper.getColumnName(idField);
	}

	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			try {
				while (cursor.moveToNext()) {
					list.add(toEntity(cursor));
				}
			} finally {
				cursor.close();
			}
		} finally {
			dbHelper.close();
		}
		return list;
	}

	public T get(int id) {
		return first(find(null, idColumn + "=?", new String[] { String.valueOf(id) }, null, null, null, null));
	}

	public long insert(T entity) {
		return insert(entity, true);
	}

	/**
	 * With isAutoId and an int key, SQLite assigns the key and it is written back into the entity;
	 * otherwise the entity's own key is stored.
	 */
	public long insert(T entity, boolean isAutoId) {
		boolean autoKey = isAutoId && idField.getType() == int.class;
		long rowId;
		try {
			rowId = dbHelper.getWritableDatabase().insert(tableName, null, toValues(entity, null, !autoKey));
		} finally {
			dbHelper.close();
		}
		if (autoKey && rowId > 0) {
			try {
				idField.setInt(entity, (int) rowId);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return rowId;
	}

	/** Writes every column of the entity into the row with its key; returns the rows changed. */
	public int update(T entity) {
		return update(entity, null, idColumn + "=?", new String[] { String.valueOf(valueOf(idField, entity)) });
	}

	/** Writes the given columns (all when null) of the entity into the rows that match. */
	public int update(T entity, String[] columns, String whereClause, String[] whereArgs) {
		try {
			return dbHelper.getWritableDatabase().update(tableName, toValues(entity, columns, false), whereClause, whereArgs);
		} finally {
			dbHelper.close();
		}
	}

	/** Deletes the row with this key; returns the rows deleted. */
	public int delete(int id) {
		try {
			return dbHelper.getWritableDatabase().delete(tableName, idColumn + "=?", new String[] { String.valueOf(id) });
		} finally {
			dbHelper.close();
		}
	}

	public void execSql(String sql, Object[] bindArgs) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (bindArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, bindArgs);
			}
		} finally {
			dbHelper.close();
		}
	}

	protected T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private Object valueOf(Field field, T entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private ContentValues toValues(T entity, String[] columns, boolean withId) {
		ContentValues values = new ContentValues();
		List<String> wanted = columns == null ? null : Arrays.asList(columns);
		for (Field field : fields) {
			String name = TableHelper.getColumnName(field);
			if ((field.equals(idField) && !withId) || (wanted != null && !wanted.contains(name))) {
				continue;
			}
			Object value = valueOf(field, entity);
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				values.put(name, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(name, ((Number) value).longValue());
			} else {
				values.put(name, value.toString());
			}
		}
		return values;
	}

	private T toEntity(Cursor cursor) {
		try {
			T entity = clazz.getDeclaredConstructor().newInstance();
			for (Field field : fields) {
				int index = cursor.getColumnIndex(TableHelper.getColumnName(field));
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == int.class || type == Integer.class) {
					field.set(entity, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(entity, cursor.getLong(index));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(entity, cursor.getInt(index) != 0);
				} else if (type == float.class || type == Float.class) {
					field.set(entity, cursor.getFloat(index));
				} else if (type == double.class || type == Double.class) {
					field.set(entity, cursor.getDouble(index));
				} else {
					field.set(entity, cursor.getString(index));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
