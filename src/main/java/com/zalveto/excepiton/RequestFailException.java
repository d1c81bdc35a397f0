/*
 * Checked exception for a failed interface request; it can carry the server's ReturnObj so that a
 * handler can look at the reply as well as the message.
 */
package com.zalveto.excepiton;

import com.velneria.vo.json.service.ReturnObj;

/**
 * 
 * 类功能描述：接口请求失败 
 */
public class RequestFailException extends Exception {

	/** <code>serialVersionUID</code> */
	private static final long serialVersionUID = 1L;
	
	private ReturnObj ret;

	public RequestFailException() {
		super();
	}

	public RequestFailException(String message) {
		super(message);
	}

	public RequestFailException(String message, ReturnObj ret) {
		super(message);
		this.ret = ret;

	}

	public RequestFailException(String message, Throwable cause) {
		super(message, cause);
	}

	public RequestFailException(Throwable cause) {
		super(cause);
	}

	/**
	 * Null unless the (message, ReturnObj) constructor was used; every other constructor leaves
	 * ret unset.
	 */
	public ReturnObj getRet() {
		return ret;
	}

}
