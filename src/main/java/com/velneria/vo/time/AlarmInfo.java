package com.velneria.vo.time;

import java.io.Serializable;

/**
 * 设备的一个定时任务（DeviceInfoVO的闹钟列表项）
 */
public class AlarmInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
