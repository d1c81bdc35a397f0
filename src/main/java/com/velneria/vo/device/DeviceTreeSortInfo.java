package com.velneria.vo.device;

import java.io.Serializable;

/**
 * 设备树中一项的排序信息
 */
public class DeviceTreeSortInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
}
