package com.velneria.utils.voice.exception;

import com.velneria.vo.json.service.ReturnObj;

/**
 * 语音指令处理失败：提示及带给界面的结果（消息与Handler消息号）
 */
public class VoiceFailException extends Exception {

	private static final long serialVersionUID = 1L;
	private ReturnObj ret;

	/**
	 * ret is stored without a null check and returned unchanged by getRet.
	 */
	public VoiceFailException(String message, ReturnObj ret) {
		super(message);
		this.ret = ret;
	}

	public ReturnObj getRet() {
		return ret;
	}
}
