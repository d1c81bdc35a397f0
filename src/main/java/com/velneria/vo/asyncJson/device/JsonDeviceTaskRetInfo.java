package com.velneria.vo.asyncJson.device;

import java.io.Serializable;

/**
 * 服务器返回的设备最近任务
 */
public class JsonDeviceTaskRetInfo implements Serializable {
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
