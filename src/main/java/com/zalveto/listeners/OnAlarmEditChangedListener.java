package com.zalveto.listeners;

/**
 * 闹钟设置：1.编辑框发生变化的时候返回内容；2.闹钟设置的状态发生改变的时候返回变化的状态
 * 
 */
public interface OnAlarmEditChangedListener {

	/**
	 * 设置是否启用
	 */
	void onEnableChanged(boolean isChecked);

	/**
	 * 当小时发生变化的时候调用
	 * 
	 * @param hour
	 */
	void onHourChanged(String hour);

	/**
	 * 当分钟发生变化的时候掉调用
	 * 
	 * @param min
	 */
	void onMiniteChanged(String min);

}
