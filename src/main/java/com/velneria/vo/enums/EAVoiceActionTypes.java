/*
 * Collects the string codes for voice commands in nested holder classes: action categories, then
 * operation codes for controllers, devices, and scene modes. Numeric codes such as "01" and "02"
 * recur in several groups, so a code only has meaning together with its action type. Some
 * operations use word codes instead, and several word values, such as "vplus" and "mute", appear
 * in more than one group.
 */
package com.velneria.vo.enums;

public class EAVoiceActionTypes {
	
	public static class ActionTypes{
		//设备
		public static final String DEVICE="01";
		//控制器
		public static final String CONTROLLER="02";
		//功能
		public static final String FUCTION="03";
		//场景模式
		public static final String MODEL="04";
	}
	
	/**
	 * Open and Close use two-digit codes; the remaining operations use lowercase word codes, and
	 * Jump is "jumpTo".
	 */
	public static class ControllerOperationCode{
		/**
		 * 开*
		 */
		public static final String Open="01";
		/**
		 * 关*
		 */
		public static final String Close="02";
		/**
		 * 加音量
		 */
		public static final String Vplus="vplus";
		/**
		 * 减音量
		 */
		public static final String Vminus="vminus";
		
		/**
		 * 加频道
		 */
		public static final String Pplus="pplus";
		/**
		 * 减频道
		 */
		public static final String Pminus="pminus";
		/**
		 * 取消
		 */
		public static final String Cancel="cancel";
		/**
		 * 跳频道
		 */
		public static final String Jump="jumpTo";
		/**
		 * 静音
		 */
		public static final String Mute="mute";
		
	}
	
	/**
	 * AllOpen and AllClose continue the numbering with "03" and "04", while All uses the word
	 * "all".
	 */
	public static class DeviceOperationCode{
		/**
		 * 开启
		 */
		public static final String Open="01";
		/**
		 * 关闭
		 */
		public static final String Close="02";
		/**
		 * 开启所有
		 */
		public static final String AllOpen="03";
		/**
		 * 关闭所有
		 */
		public static final String AllClose="04";
		//所有
		public static final String All="all";
	}
	
	
	/**
	 *  场景模式控制代码
	 */
	public static class MdingOperationCode{
		/**
		 * 开启
		 */
		public static final String Open="01";
		
		/**
		 * 开启
		 */
		public static final String Start="start";
		
		/**
		 * 关闭
		 */
		public static final String Close="02";
		
		/**
		 * 主页
		 */
		public static final String Home="home";
		
		/**
		 * 呼叫
		 */
		public static final String Voice="voice";
		/**
		 * 消息
		 */
		public static final String Message="message";
		/**
		 * 邮件
		 */
		public static final String email="mail";
		//视频
		public static final String Vedio="vedio";
		//照相
		public static final String Photo="photo";
		//照相
		public static final String Photo2="photo_2";
		//音量加
		public static final String VPlus="vplus";
		//音量减
		public static final String VMinus="vminus";
		//静音
		public static final String Mute="mute";
		
		//震动
		public static final String Viberat="mode_1";
		//响铃
		public static final String Ring="mode_3";
		
		//取消
		public static final String Cancel="cancel";
		//快乐时光
		public static final String CallKuaiLe="callKuaile";
		/**
		 * Call is "call" and CallKuaiLe is "callKuaile"; exact string comparison keeps them
		 * distinct. In the same way, Open "01" and Start "start" share a label but never match
		 * each other.
		 */
		public static final String Call="call";
	}
	
}
