package com.zalveto.listeners;

/**
 * 自定义的角色头像控件的回调函数 ：包含选中与取消选中
 */
public interface EARoleCallback {
	/**
	 * 当角色头像选中或者取消选中的时候调用
	 */
	void onEARoleFinishedListener();
}
