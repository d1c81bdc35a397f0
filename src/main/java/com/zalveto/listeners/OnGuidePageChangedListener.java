package com.zalveto.listeners;

/**
 * 类功能描述：导航页面事件事件
 * 
 */
public interface OnGuidePageChangedListener {
	
	/**
	 * 点击了中间的按钮（进入应用并保存画面）--1
	 */
	void onButtonClicked();
	
	/**
	 * 点击了中间的按钮 （进入应用并保存画面）--2
	 */
	void onButtonClicked(String phone, String Ssip);

}
