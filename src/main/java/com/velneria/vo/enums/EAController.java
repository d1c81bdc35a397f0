/*
 * Groups integer record-state codes (0 to 3) and two-digit string device-type codes as constants
 * in nested holder classes.
 */
package com.velneria.vo.enums;

public class EAController {
	public static class STATE{
		public final static int INIT=0;
		public final static int INSERT=1;
		public final static int UPDATE=2;
		public final static int DELETE=3;
	}
	
	/**
	 * 设备类型
	 */
	public static class TYPE{
		public final static String TV="01";
		// 机顶盒
		public final static String STB="02";
		// 空调
		public final static String AIR="03";
		//自定义
		public final static String CUSTOM="99";
	}
}
