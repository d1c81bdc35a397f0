/*
 * Holds two-digit phone OS codes, single-digit COMTYPE codes, and a device-type code; Mobile
 * shares "01" with IOS.
 */
package com.velneria.vo.enums;

public class EAOSType {
	public final static String IOS="01";
	public final static String Android="02";
	public final static String WindowsPhone="03";
	public final static String UnKnown="04";
	
	public static final String COMTYPE_EADING="1";
	public static final String COMTYPE_XINGYUE="2";
	public static final String COMTYPE_MODING="4";
	
	//设备类型
	public static final String Mobile="01";
	
}
