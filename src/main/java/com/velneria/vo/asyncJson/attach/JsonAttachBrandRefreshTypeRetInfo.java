package com.velneria.vo.asyncJson.attach;

import java.io.Serializable;

/**
 * 遥控器品牌类型刷新的返回信息
 */
public class JsonAttachBrandRefreshTypeRetInfo implements Serializable {
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
