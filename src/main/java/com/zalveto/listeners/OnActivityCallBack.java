package com.zalveto.listeners;

/**
 * 视频播放的回调函数
 *
 */
public interface OnActivityCallBack {
	/***
	 * 当视频播放失败的时候调用
	 */
	void onFail();

	/***
	 * 当视频播放成功的时候调用
	 */
	void onSucc();
}
