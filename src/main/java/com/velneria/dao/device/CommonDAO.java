package com.velneria.dao.device;

import com.velneria.vo.base.AbstractVO;

import java.util.List;

/**
 * 通用数据访问接口，一个实例对应一个实体类（一张表）
 */
public interface CommonDAO<T extends AbstractVO> {

	/**
	 * Every row of this DAO's table, with no filter.
	 */
	List<T> find();

	/**
	 * Arguments follow SQLite query order; limit is text, such as "1" for a single row.
	 */
	List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	T get(int id);

	T get(String id);

	/**
	 * The first row whose given columns equal the given values, or null.
	 */
	T getByColumn(String[] columns, String[] values, Class<T> clazz);

	long insert(T entity);

	long insert(T entity, boolean isAutoId);

	int update(T entity);

	int update(T entity, Class<?> idType);

	int update(T entity, String[] columns, String whereClause, String[] whereArgs);

	int delete(int id);

	void execSql(String sql, Object[] bindArgs);
}
