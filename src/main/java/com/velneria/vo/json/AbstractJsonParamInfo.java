package com.velneria.vo.json;

/**
 * 需要登录会话的JSON参数基类
 */
public abstract class AbstractJsonParamInfo extends BaseJsonInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Has only a setter, and stays null if never set.
	 */
	private String sessionId;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
