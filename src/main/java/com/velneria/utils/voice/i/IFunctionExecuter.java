package com.velneria.utils.voice.i;

import com.velneria.utils.voice.bean.ActionResultBean;

/**
 * 一类对象的执行器
 */
public interface IFunctionExecuter {

	/**
	 * specialString receives the user's input text passed in by ActionManager.
	 */
	void executeFuction(ActionResultBean message, String specialString, boolean isNeedScroll);
}
