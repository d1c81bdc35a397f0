package com.velneria.utils.voice.i;

import com.velneria.utils.voice.bean.ActionBean;
import com.velneria.utils.voice.bean.ActionResultBean;

import java.util.List;

/**
 * 一类对象（魔盒、遥控器、手机功能…）的过滤器：由所说的词和动作得出结果
 */
public interface IFilter {

	/**
	 * May return null for no result; ActionManager drops entries whose displayName is its invalid
	 * flag.
	 */
	List<ActionResultBean> filterResult(List<String> typeValues, ActionBean message, String specialString);
}
