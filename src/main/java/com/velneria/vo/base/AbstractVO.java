package com.velneria.vo.base;

import java.io.Serializable;

/**
 * Base of the persisted value objects; they travel in Bundles and saved state as Serializable.
 */
public abstract class AbstractVO implements Serializable {
	/**
	 * Each subclass declares its own id too; this one covers only the base class.
	 */
	private static final long serialVersionUID = 1L;
}
