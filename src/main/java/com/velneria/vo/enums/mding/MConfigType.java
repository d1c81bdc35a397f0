/*
 * Integer type codes for configuration entries; the two fast-action codes reuse the values 0 and
 * 1, so the context decides which set applies.
 */
package com.velneria.vo.enums.mding;

public class MConfigType {
	public static final int DEFAULT_TYPE = 0;
	public static final int DEVICE_TYPE = 1;
	public static final int FUNCTION_TYPE = 2;	 
	/**本地软件*/
	public static final int LOCALAPP_TYPE = 3;
	public static final int SETTING_TYPE = 4;
	public static final int FASTCALL_TYPE = 0;
	public static final int FASTMESSAGE_TYPE = 1;
	

}
