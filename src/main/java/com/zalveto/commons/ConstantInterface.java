/*
 * Defines message and result codes passed between worker code and UI handlers, with string keys
 * for values carried alongside them. As interface fields they are implicitly public, static and
 * final, so an implementing class uses them unqualified. Being compile-time constants, they are
 * copied into each class that reads them, so changing a value requires recompiling those classes.
 * Codes are grouped by feature into hexadecimal blocks, and most operations pair a success with a
 * failure value next to it.
 */
package com.zalveto.commons;

public interface ConstantInterface {
	
	/**
	 * Progress codes run 0x01 to 0x09 and then 0x10, which is 16, leaving 10 to 15 unused in this
	 * block.
	 */
	int PROGRESS_SHOW_NOPROGRESS  = 0x01;

	int PROGRESS_DISMISS = 0x02;
	
	int PROGRESS_CHANGE_NOPROGRESS = 0x03;
	
	int PROGRESS_SHOWMESSAGE = 0x04;
	
	int PROGRESS_SUCCESS = 0x05;
	
	int PROGRESS_SHOW_PROGRESS = 0x06;
	
	int PROGRESS_CHANGE_PROGRESS = 0x07;
	
	int PROGRESS_SHOWNEXTPROGRESS = 0x08;
	
	int PROGRESS_DISMISSNEXTPROGRESS = 0x09;
	
	int PROGRESS_SHOWUPDATEMESSAGE = 0x10;
	
	/**
	 * The COUNT_ states use 0x31 to 0x36, which are 49 to 54 in decimal.
	 */
	int COUNT_START = 0x31;
	
	int COUNT_CONTINUE = 0x32;
	
	int COUNT_CANCEL = 0x33;
	
	int COUNT_COMPLETE = 0x34;
	
	int COUNT_ERROR = 0x35;
	
	int COUNT_STARTING = 0x36;
	
	String COUNT = "count";

	int MESSAGE_SHOW = 0x11;
	
	/**
	 * These strings are keys, not messages; a reader must look up the same constant the sender
	 * used.
	 */
	String MESSAGE_KEY = "msg";
	
	String MESSAGE_PROGRESS = "progress";
	
	String MESSAGE_POSITION = "pisition";
	
	String MESSAGE_FLAG  = "flag";
	
	String MESSAGE_UPDATE = "update";
	
	/******************result********************/
	String MESSAGE_RET = "ret";
	
	String MESSAGE_ISVALID = "isValid";
	
	String MESSAGE_RESULTLIST = "resultList";
	/******************activity result********************/
	String TURNSUCCESS = "turnsuccess";
	
	int DEVICE_LIST_LIMIT  = 100;
	
	/**
	 * These values are written in decimal, unlike the hexadecimal blocks around them: 33 to 36, 65
	 * to 68 and 96 to 99.
	 */
	int DIALOG_EXIT  = 33;
	
	int NETWORK_ERROR  = 34;
	
	int NETWORK_OK = 35;
	
	int SYSTEM_EXIT = 36;

	int FIND_SINGLESUCCESS  = 65;

	int FIND_SUCCESS = 66;
	
	int FIND_FAIL = 67;
	
	int FIND_LIMIT = 68;
	
	/**
	 * The RIGHT_APPLY_ codes count down from ERROR at 99 to START at 96.
	 */
	int RIGHT_APPLY_ERROR = 99;
	
	int RIGHT_APPLY_FAIL =98;
	
	int RIGHT_APPLY_SUCC =97;
	
	int RIGHT_APPLY_START =96;
	
	/**
	 * From 0x0110 to 0x0121 each success is even and its failure is the next odd value, for
	 * example CHANGEMODEL 0x116 and 0x117.
	 */
	int HANDSHAKE_SUCCESS = 0x0110;
	
	int HANDSHAKE_FAILED = 0x0111;
	
	int KEYSTURDY_SUCCESS = 0x0112;
	
	int KEYSTURDY_FAILED  = 0x0113;
	
	int SENDKEY_SUCCESS  = 0x0114;
	
	int SENDKEY_FAILED = 0x0115;
	
	int MODELCLOSE_FAILED = 0x0121;
	
	int MODELCLOSE_SUCCESS = 0x0120;
	
	int CHANGEMODEL_FAILED =  0x0117;
	
	int CHANGEMODEL_SUCCESS =  0x0116;
	
	int SECURITYCHANGE_FAILED = 0x0119;
	
	int SECURITYCHANGE_SUCCESS = 0x0118;
	
	int GET_HOT_APP = 0x0123;
	
	int GET_HOT_APP_FAIL = 0x0124;
	
	int LOCAL_APP = 0x0122;
	
	/**
	 * ALARM_ codes run 0x51 to 0x56; the three ONOFF values cover start, success and failure.
	 */
	int ALARM_DELETE_CLICKED = 0x51;
	
	int ALARM_EDIT_CLICKED = 0x52;
	
	int ALARM_SWITCH_CHANGED = 0x53;
	
	int ALARM_ONOFF_START = 0x54;
	
	int ALARM_ONOFF_SUCC = 0x55;
	
	int ALARM_ONOFF_FAIL = 0x56;
	
	int JOB_DELETE_START  = 0x111;
	
	int JOB_DELETE_SUCC = 0x112;
	
	int JOB_DELETE_FAIL = 0x113;
	
	int UDP_BROADCAST = 0x72;
	
	int UDP_FINDDEVICE = 0x71;
	
	int UDP_REFRESHDEVICE = 0x73;
	
	int TURNON = 0x0300;
	
	int TURNOFF = 0x0301;
	
	int LOCK = 0x0302;
	
	int UNLOCK = 0x0303;
	
	int BATCHTURNON = 0x0304;
	
	int BATCHTURNOFF = 0x0305;
	
	int BATCHRESULT = 0x0306;
	
	int TIMEOUT = 0x0307;
	
	/**
	 * Single-operation results split local outcomes at 0x152 to 0x154 from server outcomes at
	 * 0x155 and 0x156, while the other failures sit in 0x257 to 0x259.
	 */
	int OPERATE_SUCC = 0x151;
	
	int OPERATE_START = 0x157;
	
	int OPERATE_SINGLE_SERVERLOGOUTFAIL = 0x257;
	
	int OPERATE_FAIL = 0x258;
	
	int OPERATE_SINGLE_LOCALSUCC = 0x152;
	
	int OPERATE_SINGLE_LOCALFAIL = 0x153;
	
	int OPERATE_SINGLE_LOCALTIMEOUT = 0x154;
	
	int OPERATE_SINGLE_SERVERSUCC = 0x155;
	
	int OPERATE_SINGLE_SERVERFAIL = 0x156;
	
	int OPERATE_END = 0x158;
	
	int OPERATE_SINGLE_SERVERNETERROR = 0x259;
	
	int USER_OFFLINE = 0x141;
	
	int DEVICEMAIN_REFRESH_START = 0x142;
	
	int  POWER_REFRESH_START = 0x121;
	
	int  POWER_REFRESH_SUCC = 0x122;
	
	int  POWER_REFRESH_FAIL = 0x123;
	
	int  POWER_DELETE_START = 0x131;
	
	int  POWER_DELETE_SUCC = 0x132;
	
	int  POWER_DELETE_FAIL = 0x133;
	
	int  POWER_MOVE_SUCC = 0x134;
	
	/**
	 * ATTACH_ codes fill 0x181 to 0x189 and CONTROLLER_ codes 0x191 to 0x199.
	 */
	int  ATTACH_REFRESH_SUCC = 0x181;
	
	int  ATTACH_RCONTROLLER_SUCC = 0x182;
	
	int  ATTACH_GETOTHER_SUCC = 0x183;
	
	int  ATTACH_GETOTHER_FAIL = 0x184;
	
	int  ATTACH_ADD_SUCC = 0x185;
	
	int  ATTACH_ADD_REFRESHTYPE_COMPLETE = 0x186;
	
	int  ATTACH_DELETE_SUCC = 0x187;
	
	int  ATTACH_EDIT_SUCC = 0x188;
	
	int  ATTACH_REFRESH_FAIL = 0x189;
	
	int  INIT_SERVER_SUCC = 0x171;
	
	int  INIT_SERVER_FAIL = 0x172;
	
	int  CONTROLLER_STUDY_SUCC = 0x191;
	
	int  CONTROLLER_STUDY_FAIL = 0x192;
	
	int  CONTROLLER_SAVENAME_SUCC = 0x193;
	
	
	int  CONTROLLER_REFRESHGROUP_COMPLETE = 0x194;
	
	int  CONTROLLER_STUDY_STUDYING = 0x195;
	
	int  CONTROLLER_STUDY_CANCEL = 0x196;
	
	int  CONTROLLER_AIRREFRESH_SUCC = 0x197;
	
	int  CONTROLLER_AIRREFRESH_FAIL = 0x198;
	
	int  CONTROLLER_STUDY_WIFI = 0x199;
	
	int  DEVICE_REFRESH_SUCC = 0x161;
	
	int  VOICE_CONTROLLER_SENDEMPTY = 0x201;
	
	int VOICE_CONTROLLER_SHOWINFO = 0x202;
	
	int  GET_ADVERTISEMENT_SUCC = 0x93;
	
	int  GET_ADVERTISEMENT_FAIL = 0x94;
	
	int  UPDATE_CHECK_SUCC = 0x91;
	
	int  UPDATE_CHECK_FAIL = 0x92;
	
	int SERVICERESULT = 0x400;
	
	int  PARTSREQUEST_SUCCESS = 0x800;
	
	int  PARTSREQUEST_FAIL = 0x801;
	
	int  PARTSPUSHTIME_SUCCESS = 0x802;
	
	int  PARTSPUSHTIME_FAIL = 0x803;
	
	int  GETUSERHEAD_SUCC = 0x804;
	
	int  GETUSERHEAD_FAIL = 0x805;
	
	int  GETUSERHEAD_EXCEPTION = 0x806;
	
	/**
	 * LOGIN_ codes 0x81 to 0x84 mix outcomes with SESSIONID and USERNAME entries.
	 */
	int  LOGIN_SUCCESS = 0x81;
	
	int  LOGIN_FAIL = 0x82;
	
	int  LOGIN_SESSIONID = 0x83;
	
	int  LOGIN_USERNAME = 0x84;
	
	/**
	 * Binding codes are 0x1003 and 0x1004, directly after the security-code pair at 0x1001 and
	 * 0x1002.
	 */
	int BIND_COMMIT_SUCC = 0x1003;
	
	int BIND_COMMIT_FAIL = 0x1004;
	
	int ABTAIN_SECURITYCODE_SUCC = 0x1001;
	
	int ABTAIN_SECURITYCODE_FAIL = 0x1002;
	
	int GETCHECKCODE = 0x100;
	
	int REGIST_FAIL = 0x102;
	
	int REGIST_SUCCESS = 0x101;
	
	int GETPWCHECKCODE = 0x200;
	
	int FINDPASSWORD_SUCCESS = 0x201;
	
	int FINDPASSWORD_FAIL = 0x202;
	
	int FINDPW_FAIL = 0x203;
	
	/**
	 * Device add, delete and fast-call refresh results form one block, 0x310 to 0x315, with each
	 * success even and its failure odd.
	 */
	int ADD_DEVICE_SUCC = 0x310;
	
	int ADD_DEVICE_FAIL = 0x311;
	
	int DELETE_DEVICE_SUCC = 0x312;
	
	int DELETE_DEVICE_FAIL = 0x313;

	int REFRESH_FASTCALL_SUCC = 0x314;
	
	int REFRESH_FASTCALL_FAIL = 0x315;
	
	//获取城市失败
	int GETCITYEXCEPTION = 0x913;
	
	//获取中间件地址
	int GETADDRESSSUCCESS = 0x911;
	
	//获取中间件地址失败
	int GETADDRESSFAIL = 0x912;
	
	//进入下一个模块调整进度条
	int GONEXT = 0x900;
	
	//开始获取服务器上的已添加的设备列表
	int SELECTVIEW = 0x901;
	
	//获取服务器上的已添加的设备列表
	int SELECTLIST = 0x902;
	
	//选择最后一个场景来刷新页面
	int SELECTOP = 0x903;
	
	//进入下一个模块
	int SELECTGO = 0x904;
	
	//置顶时刷新列表
	int SELECTSTATE = 0x905;
	
	//加载更多返回
	int LOADINGPOSITION_SUCCESS = 0x903;
	
	//加载更多结束刷新
	int LOADMORE_SUCCESS = 0x904;
	
	//山年气温时反射错误,结束再次初始化
	int REFRESHEXCEPTION = 0x927;
	
	//上传用户头像成功
	int UPLOADHEAD_SUCC = 0x924;
	
	//上传用户头像失败
	int UPLOADHEAD_FAIL = 0x925;
	
	//上传用户头像过程中出现异常
	int UPLOADHEAD_EXCEPTION = 0x926;
	
	//获取我的日志成功
	int GETMYLOG_SUCC = 0x921;
	
	//获取我的日志失败
	int GETMYLOG_FAIL = 0x922;
	
	//获取我的日志过程中出现异常
	int GETMYLOG_EXCEPTION = 0x923;
	
	//更新用户头像成功
	int UPDATEUSERPHOTOSUCC = 0x916;
	
	//更新用户头像失败
	int UPDATEUSERPHOTOFAIL = 0x917;
	
	//更新用户信息失败
	int UPDATEUSERFAIL = 0x919;
	
	//更新用户信息成功
	int UPDATEUSERSUCC = 0x918;
	
	//获取用户头像过程中出现异常
	int GETUSERHEADEXCEPTION = 0x915;
	
	//更新用户信息过程中出现异常
	int UPDATEUSEREXCEPTION = 0x920;
	
	//获取天气过程中出现异常
	int GETWEATHEREXCEPTION = 0x914;
	
	//电源页面开始刷新空气质量
	int PART_REFRESH_START = 0x905;
	
	//电源页面刷新空气质量成功
	int PART_REFRESH_SUCCESS = 0x906;
	
	//电源页面刷新空气质量失败
	int PART_REFRESH_FAIL = 0x907;
	
	//电源页面刷新空气质量成功
	int PART_GAS_SUCCESS = 0x908;
	
	//电源页面刷新空气质量失败
	int PART_GAS_FAIL = 0x909;
	
	//没有更多日志
	int PART_LOG_NOMORE = 0x910;
	
	/**
	 * Start results again pair success and failure one apart, 0x600 and 0x601.
	 */
	int STARTSUCCESS = 0x600;
	
	int STARTFAIL = 0x601;
	
	//欢迎页
	int WELCOME = 0x700;
}
