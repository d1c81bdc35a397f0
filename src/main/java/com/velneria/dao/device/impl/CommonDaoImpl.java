package com.velneria.dao.device.impl;

import android.content.Context;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.util.DBHelper;
import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

/**
 * 通用数据访问实现，数据库由DBHelper打开
 */
public class CommonDaoImpl<T extends AbstractVO> extends BaseDaoImpl<T> implements CommonDAO<T> {

	/**
	 * Each instance opens the database through its own DBHelper built on the given context.
	 */
	public CommonDaoImpl(Context context, Class<T> clazz) {
		super(new DBHelper(context), clazz);
	}

	@Override
	public T get(String id) {
		return first(find(null, idColumn + "=?", new String[] { id }, null, null, null, null));
	}

	@Override
	public T getByColumn(String[] columns, String[] values, Class<T> clazz) {
		StringBuilder selection = new StringBuilder();
		for (String column : columns) {
			// Builds one "column=?" per column, joined by " and "; for example {"a","b"} gives
			// "a=? and b=?", so values must match columns in count and order.
			selection.append(selection.length() == 0 ? "" : " and ").append(column).append("=?");
		}
		// Limit "1" reads at most one row.
		return first(find(null, selection.toString(), values, null, null, null, "1"));
	}

	/**
	 * The key type is read from the entity's mapping, so idType only names it.
	 */
	@Override
	public int update(T entity, Class<?> idType) {
		return update(entity);
	}
}
