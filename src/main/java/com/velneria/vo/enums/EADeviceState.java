/*
 * Defines string codes for device states and operation kinds, plus labels. The helpers read a
 * comma-separated state string whose first field is the power code and second is the lock code.
 * Alarm_STATE and Delay_STATE reuse "01" and "02" from the open and close codes, so a code is read
 * only together with its context.
 */
package com.velneria.vo.enums;

public class EADeviceState {
	public static final String INVALID_DEVICEMAC="invalidMac";
	//设备开启状态
	public static final String OPEN_STATE="01";
	//设备关闭状态
	public static final String CLOSE_STATE="02";
	//设备锁定状态
	public static final String LOCK_STATE="03";
	// 设备解锁状态
	public static final String UNLOCK_STATE="04";
	// 设备下线状态
	public static final String OFFLINE_STATE="05";
	//报警操作
	public static final String Alarm_STATE="01";
	//延时操作
	public static final String Delay_STATE="02";
	
	// 设备开启状态描述
	public static final String OPEN_DESCRIPTION="打开";
	public static final String OPEN_MORE_DESCRIPTION="开启时间：";
	//设备关闭状态描述
	public static final String CLOSE_DESCRIPTION="关闭";
	public static final String CLOSE_MORE_DESCRIPTION="关闭时间：";
	
	//设备报警状态描述
	public static final String ALARM_DESCRIPTION="定时";
	//设备延时状态描述
	public static final String DELAY_DESCRIPTION="延时";
	// 分隔符
	public static final String SPLITER=",";
	
	/**
	 * Reads only the first field, so "01,03" and "01" both give true; a null string or any other
	 * first field gives false.
	 */
	public static boolean isOn(String stateStr){
		boolean isOn=false;
		if(stateStr!=null){
			String[] results=stateStr.split(SPLITER);
			if(results.length>0){
				isOn=OPEN_STATE.equals(results[0]);
			}
		}
		return isOn;
	}
	/**
	 * Needs at least two fields: "01" gives false, while "02,03" gives true because only the
	 * second field is tested.
	 */
	public static boolean isLock(String stateStr){
		boolean isLock=false;
		if(stateStr!=null){
			String[] results=stateStr.split(SPLITER);
			if(results.length>1){
				isLock=LOCK_STATE.equals(results[1]);
			}
		}
		return isLock;
	}
	
	/**
	 * The "正在" prefix is always appended, so an unknown or null code returns just that prefix.
	 */
	public static String getOpDescription(String docode){
		StringBuffer description=new StringBuffer();
		description.append("正在");
		if(OPEN_STATE.equals(docode)){
			description.append("开启");
		}
		else if(CLOSE_STATE.equals(docode)){
			description.append("关闭");
		}
		else if(LOCK_STATE.equals(docode)){
			description.append("锁定");
		}
		else if(UNLOCK_STATE.equals(docode)){
			description.append("解锁");
		}
		return description.toString();
	}
	
	/**
	 * Same code-to-label mapping as getOpDescription but without the prefix; an unknown or null
	 * code returns "".
	 */
	public static String getOpState(String docode){
		StringBuffer description=new StringBuffer();
		if(OPEN_STATE.equals(docode)){
			description.append("开启");
		}
		else if(CLOSE_STATE.equals(docode)){
			description.append("关闭");
		}
		else if(LOCK_STATE.equals(docode)){
			description.append("锁定");
		}
		else if(UNLOCK_STATE.equals(docode)){
			description.append("解锁");
		}
		return description.toString();
	}
	
}
