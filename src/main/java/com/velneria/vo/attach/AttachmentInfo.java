package com.velneria.vo.attach;

import java.io.Serializable;

/**
 * 设备的一个附件
 */
public class AttachmentInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
}
