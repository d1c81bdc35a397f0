package com.velneria.utils.voice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一句话的过滤结果：成功时为结果列表，失败时为提示
 */
public class ActionResultObject {

	public boolean isSucc;
	public String errorTip;
	/**
	 * Starts empty and is never null; ActionManager sets isSucc exactly when it is non-empty.
	 */
	public List<ActionResultBean> resultList = new ArrayList<ActionResultBean>();
}
