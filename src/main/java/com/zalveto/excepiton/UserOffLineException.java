/*
 * Checked exception signalling that the user is offline because the session has expired; its four
 * constructors only pass message and cause through to Exception.
 */
package com.zalveto.excepiton;

/**
 * 
 * 类功能描述：用户是否离线--SESSION过期(未登录状态） 
 */
public class UserOffLineException extends Exception {

	/** <code>serialVersionUID</code> */
	private static final long serialVersionUID = 1L;

	public UserOffLineException() {
		super();
	}

	public UserOffLineException(String message) {
		super(message);
	}

	public UserOffLineException(String message, Throwable cause) {
		super(message, cause);
	}

	public UserOffLineException(Throwable cause) {
		super(cause);
	}
}
