package com.velneria.utils.voice.bean;

/**
 * 过滤得到的一个可执行结果
 */
public class ActionResultBean {

	public String actionName;
	/**
	 * actionType chooses the executer in ActionManager.doExecuteFuction.
	 */
	public String actionType;
	public String displayName;
	public String operationCode;
	public String value;
}
