package com.zalveto.easmartpower.mding.data;

/**
 * Intent actions and extra names shared by the button's receivers, services and screens.
 */
public class Defines {
	/**
	 * Actions carry the package prefix so they cannot clash with other apps' actions.
	 */
	public static final String PACKAGE = "com.zalveto.easmartpower";

	// service actions
	public static final String nm_service_func_service = PACKAGE + ".action.FUNC_SERVICE";
	public static final String nm_Service_action_AnNiu = PACKAGE + ".action.ANNIU_SERVICE";
	public static final String nm_service_action_mbevent = PACKAGE + ".action.MEDIA_BUTTON_EVENT";
	/**
	 * Unlike the other op values below, this one is built as a full action string.
	 */
	public static final String v_rawmb_op_longpress = PACKAGE + ".action.LONG_PRESS";
	public static final String ACTIVITY_SERVICE_OPEN = PACKAGE + ".action.SERVICE_OPEN";
	public static final String action_service_do = PACKAGE + ".action.SERVICE_DO";
	public static final String activity_setting_do = PACKAGE + ".action.SETTING_DO";
	public static final String activity_voice_do = PACKAGE + ".action.VOICE_DO";

	// broadcast of a gesture code
	public static final String nm_yianniu_anction_code = PACKAGE + ".action.GESTURE_CODE";

	// extras
	public static final String action_service_doId = "doId";
	/**
	 * Extras use short unprefixed keys. Senders and receivers must share these constants, so a
	 * changed value breaks both sides.
	 */
	public static final String activity_setting_doState = "doState";
	public static final String activity_voice_doInfo = "doInfo";
	public static final String nm_yianniu_value_code = "gesture_code";
	public static final String nm_rawmb_op = "rawmb_op";
	public static final String nm_rawmb_ltimeevent = "rawmb_time";
	public static final String nm_rawmb_nhsstate = "rawmb_state";
	public static final String nm_rawmb_nhsmic = "rawmb_mic";

	// values of nm_rawmb_op
	public static final String v_rawmb_oppress = "press";
	public static final String v_rawmb_opheadset = "headset";
}
