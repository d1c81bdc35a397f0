package com.velneria.utils.voice.manager;

import android.content.Context;

import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.utils.voice.bean.ActionBean;
import com.velneria.utils.voice.bean.ActionResultBean;
import com.velneria.utils.voice.bean.ActionResultObject;
import com.velneria.utils.voice.exception.VoiceFailException;
import com.velneria.utils.voice.i.IFilter;
import com.velneria.utils.voice.i.IFunctionExecuter;
import com.velneria.vo.voice.VActionTypeVO;
import com.zalveto.easmartpower.R;

import java.util.List;

/**
 * 语音指令管理：在 t_voiceActionType 中找出所说的动作，交给该动作各类型的过滤器得出结果，再交给对应类型的执行器执行
 */
public class ActionManager {

	/* 过滤器标记的无效结果 */
	private static final String INVALID_FLAG = "ationInvalidFlag";

	/**
	 * Static state set by init and cleared by recyle; both filtering and executing read it, so
	 * init must run first.
	 */
	private static Context mContext;
	private static OnFilterListener mListener;

	public interface OnFilterListener {
		IFilter createFilter(String type);

		IFunctionExecuter createExecuter(String type);
	}

	public static void init(Context context, OnFilterListener listener) {
		// The application context is kept so this static field never holds an Activity.
		mContext = context.getApplicationContext();
		mListener = listener;
	}

	public static void recyle() {
		mContext = null;
		mListener = null;
	}

	/**
	 * 动作取第一个说到的具体动作词；打开、关闭、取消这类通用词只在没有具体动作时作为动作，
	 * 否则“关闭”“取消”作为修饰词交给过滤器（如“取消 静音”）
	 */
	public static ActionResultObject doFilterVoiceResults(List<String> words) throws VoiceFailException {
		// The whole action table is read again on every call.
		List<VActionTypeVO> actions = new CommonDaoImpl<VActionTypeVO>(mContext, VActionTypeVO.class).find();
		VActionTypeVO action = null;
		VActionTypeVO general = null;
		// Words are scanned in spoken order. Each word, trimmed and compared case-insensitively,
		// matches at most one row, and break stops at the first.
		for (String word : words) {
			for (VActionTypeVO vo : actions) {
				if (vo.getName().equalsIgnoreCase(word.trim())) {
					if (!isGeneral(vo)) {
						if (action == null) {
							action = vo;
						}
					} else if (general == null) {
						general = vo;
					}
					break;
				}
			}
		}
		String specialString = "";
		// With no specific word the first general one is the action. With both, a 02 or cancel
		// word's display name becomes specialString, and an 01 word is dropped.
		if (action == null) {
			action = general;
		} else if (general != null && !"01".equals(general.getOperation())) {
			specialString = general.getDisplayName();
		}

		ActionResultObject result = new ActionResultObject();
		if (action != null) {
			ActionBean bean = new ActionBean(action.getOperation(), action.getDisplayName(), action.getExtraValues());
			// types is a comma list; each trimmed type gets its own filter, and results keep the
			// type order.
			for (String type : action.getTypes().split(",")) {
				IFilter filter = mListener.createFilter(type.trim());
				// A type without a filter, or a filter returning null, adds nothing.
				List<ActionResultBean> list = filter == null ? null : filter.filterResult(words, bean, specialString);
				if (list == null) {
					continue;
				}
				for (ActionResultBean resultBean : list) {
					if (!INVALID_FLAG.equals(resultBean.displayName)) {
						result.resultList.add(resultBean);
					}
				}
			}
		}
		// An unmatched sentence and one whose results are all invalid both end with the error tip.
		result.isSucc = !result.resultList.isEmpty();
		if (!result.isSucc) {
			result.errorTip = mContext.getString(R.string.m_voice_error);
		}
		return result;
	}

	public static void doExecuteFuction(ActionResultBean resultBean, String userInputStr, boolean isNeedScroll) {
		// A type without an executer is ignored silently.
		IFunctionExecuter executer = mListener.createExecuter(resultBean.actionType);
		if (executer != null) {
			executer.executeFuction(resultBean, userInputStr, isNeedScroll);
		}
	}

	/* 打开(01)、关闭(02)、取消 */
	private static boolean isGeneral(VActionTypeVO vo) {
		// Codes are compared as exact strings, so "1" or "2" is not general.
		String op = vo.getOperation();
		return "01".equals(op) || "02".equals(op) || "cancel".equals(op);
	}
}
