/*
 * Collects integer codes for activity requests, animation types and in-app events, plus two string
 * keys for fragment arguments. Request codes sit in 0x1000 to 0x1040, animation types in 0x2001 to
 * 0x2014 and events in 0x3001 to 0x3004, so no two values in this class coincide.
 */
package com.zalveto.commons;

public class ActivityCodeUtil {

	/**
	 * 结果码
	 */
	public static final int REQ_DeviceList = 0x1000;// 请求主机列表
	public static final int REQ_DeviceMain = 0x1001;// 请求设备主界面
	public static final int REQ_MoreMain = 0x1010;//请求选择主界面
	public static final int REQ_LOGIN = 0x1020;// 请求登录
	public static final int REQ_MDING_LIST = 0x1040;//请求返回定时列表
	public static final int REQ_ATTACHEDIT = 0x1030;
	/**
	 *typeCode 
	 */
	public static final int ANIM_LEFT_RIGHT = 0x2001;//左右转换效果
	public static final int ANIM_RIGHT_LEFT = 0x2002;//右左
	public static final int ANIM_BOTTOM_TOP = 0x2011;//底到顶
	public static final int ANIM_TOP_BOTTOM = 0x2012;//顶到底
	public static final int ANIM_UP = 0x2014;//向上
	public static final int ANIM_DOWN = 0x2013;//向下

	/**
	 * key
	 */
	public static final String FRAGMENT_KEY = "controller_key";
	/**
	 * Both strings are only keys; sender and receiver must use the same constant for the value to
	 * be found.
	 */
	public static final String FRAGMENT_KEY_POSITION = "controller_keyposition";
	
	//RELOAD运行界面是释放当前界面重新创建
	public static final int RELOAD = 0x3004;
	
	//STUDYCOMPLETE红外学习完成
	public static final int STUDYCOMPLETE = 0x3001;
	
	//STUDYSTART红外学习开始
	public static final int STUDYSTART = 0x3002;
	
	//左下角震动
	public static final int VIBRATOR = 0x3003;
}
