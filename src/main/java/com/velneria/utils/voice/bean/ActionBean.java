package com.velneria.utils.voice.bean;

/**
 * 所说的动作：t_voiceActionType 中的一行（操作、显示名、附加词）
 */
public class ActionBean {

	public String actionOp;
	public String displayName;
	public String extraValues;

	/**
	 * actionOp holds the row's operation code, such as 01, 02 or cancel.
	 */
	public ActionBean(String actionOp, String displayName, String extraValues) {
		this.actionOp = actionOp;
		this.displayName = displayName;
		this.extraValues = extraValues;
	}
}
