package com.velneria.vo.json;

import java.io.Serializable;

/**
 * 服务器返回的JSON结果基类
 */
public abstract class AbstractJsonRetInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
}
