package com.zalveto.listeners;

/**
 * 类功能描述：设备学习完成时的回调函数
 * 
 */
public interface OnStudyCompleteListener {

	/**
	 * 设备学习完毕后调用。
	 */
	public void onComplete();
	
	/**
	 * 设备学习成功后调用;已经包含onComplete()。
	 */
	public void onSucc();
	
	/**
	 * 设备学习失败后调用,已经包含onComplete()。
	 */
	public void onFail();
}
