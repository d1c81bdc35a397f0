package com.velneria.vo.time;

import java.io.Serializable;

/**
 * 设备的延时任务
 */
public class DelayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
