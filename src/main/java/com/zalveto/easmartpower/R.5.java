package com.zalveto.easmartpower;

public final class R {

	public static final class id {
		public static final int onDown = 2131427330;
		public static final int onMove = 2131427331;
		public static final int onLongPress = 2131427332;

		public static final int item_longpressed = 2131427610;
		public static final int head_contentLayout = 2131428327;
		public static final int head_arrowImageView = 2131428329;
		public static final int head_progressBar = 2131428330;
		public static final int head_tipsTextView = 2131428331;
		public static final int head_lastUpdatedTextView = 2131428332;
		public static final int head_angry = 2131428333;
		public static final int head_cool = 2131428334;
		public static final int head_naughty = 2131428335;
		public static final int head_shy = 2131428336;
		public static final int head_lovely = 2131428337;
		public static final int head_color = 2131428338;
		public static final int head_move = 2131428339;
		public static final int head_glad = 2131428340;
		public static final int head_sad = 2131428341;
		// 登陆界面
		public static final int login_userhead = 2131428355;
		public static final int login_bg_content = 2131428354;
		public static final int login_usericon = 2131428357;
		public static final int login_usericon_bg = 2131428356;
		public static final int login_userrealname = 2131428358;
		public static final int password = 2131428360;
		public static final int login_checkbox = 2131428361;
		public static final int login_remeberpw = 2131428362;
		public static final int login_autologin = 2131428363;
		public static final int login = 2131428364;
		public static final int pad_find_pwd = 2131428252;
		// 界面引导
		public static final int image = 2131428372;
		public static final int m_config_menu = 2131428373;
		public static final int line = 2131428374;
		public static final int m_main_menu_scan = 2131428375;
		public static final int m_main_menu_skin = 2131428376;
		public static final int m_main_menu_advice = 2131428377;
		public static final int m_main_menu_help = 2131428378;
		public static final int m_main_menu_config = 2131428379;
		public static final int m_main_menu_about = 2131428380;
		public static final int listContent = 2131428382;

		public static final int launch_product_query = 2131427343;
		public static final int manualOnly = 2131427353;
		// 高级设置
		public static final int mainPage = 2131428384;
		public static final int indicator = 2131428390;
		// 报警监控
		public static final int m_setting_alarm_contentView = 2131428401;
		public static final int m_setting_alarm = 2131428403;
		public static final int personal_modiysex = 2131428404;
		public static final int personal_man = 2131428405;
		public static final int personal_women = 2131428406;
		public static final int personal_modifyname = 2131428407;
		public static final int personal_name = 2131428500;
		public static final int moreadvice_content = 2131428408;
		// 更多
		public static final int more_about_welcome = 2131428412;
		public static final int more_about_linear = 2131428411;
		public static final int more_about_formu = 2131428413;
		public static final int more_about_qq = 2131428414;
		public static final int more_about_shop = 2131428415;
		public static final int more_about_info = 2131428416;
		public static final int more_about_weibo = 2131428417;
		public static final int more_about_email = 2131428418;
		public static final int more_about_email_text = 2131428419;
		public static final int more_about_score = 2131428420;
		public static final int more_about_update = 2131428421;
		public static final int more_about_history = 2131428422;
		public static final int more_about_logout = 2131428423;
		public static final int logo = 2131428409;
		public static final int more_content = 2131428437;
		public static final int more_scan_viewPager = 2131428438;
		public static final int more_scan_micro_img = 2131428442;
		public static final int more_scan_micro_content = 2131428441;
		public static final int more_scan_micro_next = 2131428443;
		public static final int multilanguage = 2131428460;

		public static final int more_main_homepage = 2131427493;
		public static final int more_main_content = 2131427494;
		public static final int more_main_helpBtn = 2131427495;
		public static final int more_main_scanBtn = 2131427496;
		public static final int more_main_faqBtn = 2131427497;
		public static final int more_main_updateBtn = 2131427498;
		public static final int more_main_aboutBtn = 2131427499;
		public static final int more_main_linkageBtn = 2131427500;
		public static final int more_main_adviceBtn = 2131427501;
		public static final int more_main_adviceBackBtn = 2131427502;
		public static final int more_main_logoutBtn = 2131427503;
		public static final int more_main_themeBtn = 2131427504;

		public static final int more_scan_img = 2131427511;
		public static final int more_scan_email_content = 2131427512;
		public static final int more_scan_email_img = 2131427513;
		public static final int more_scan_email_title = 2131427514;
		public static final int more_scan_email_next = 2131427515;
		public static final int more_scan_sms_content = 2131427516;
		public static final int more_scan_sms_img = 2131427517;
		public static final int more_scan_sms_title = 2131427518;
		public static final int more_scan_sms_next = 2131427519;
		public static final int more_scan_blog_content = 2131427520;
		public static final int more_scan_blog_img = 2131427521;
		public static final int more_scan_blog_title = 2131427522;
		public static final int more_scan_blog_next = 2131427523;

		public static final int more_advice_back_edit = 2131428431;
		public static final int more_advice_back_send = 2131428432;
		public static final int more_advice_back_user_img = 2131428435;
		public static final int more_advice_back_user_txt = 2131428434;
		public static final int more_advice_contentEdt = 2131427509;
		public static final int more_advice_sendBtn = 2131427510;
		public static final int operation_bg = 2131428268;
		public static final int operation_bg_img = 2131428269;

		public static final int more_faq_listview = 2131427508;

		public static final int log_usericon = 2131428446;
		public static final int operationtime = 2131428447;
		public static final int operation = 2131428448;
		public static final int operationnote = 2131428450;
		public static final int img = 2131428350;
		public static final int personal_context = 2131428475;

		public static final int personal_head = 2131428473;
		public static final int personal_headedit = 2131428476;

		public static final int personal_twocode = 2131428472;
		public static final int personal_title = 2131428474;
		public static final int personal_bg = 2131428477;
		public static final int personal_edit1 = 2131428481;
		public static final int personal_edit2 = 2131428480;
		public static final int personal_icon1 = 2131428478;
		public static final int personal_edit3 = 2131428479;

		public static final int person_realname = 2131428482;
		public static final int operationlog = 2131428483;
		public static final int personal_px = 2131428484;
		public static final int personalinfo = 2131428485;
		public static final int personalline = 2131428486;
		public static final int person_log_line = 2131428487;
		public static final int personallog = 2131428488;
		public static final int personal_log_empty_txt = 2131428489;
		public static final int personal = 2131428490;
		public static final int person_info_line = 2131428491;
		public static final int personal_useremail = 2131428492;
		public static final int personal_email = 2131428493;
		public static final int personal_phone = 2131428494;
		public static final int personal_phone_number = 2131428495;
		public static final int personal_phone_bind = 2131428497;
		public static final int personal_ercode = 2131428498;
		public static final int personal_username = 2131428499;
		public static final int personal_usersex = 2131428501;
		public static final int personal_sex = 2131428502;
		public static final int personal_colorring = 2131428503;
		public static final int personal_logdate = 2131428504;
		public static final int personal_empty = 2131428505;
		public static final int personal_logmsg = 2131428506;
		public static final int personal_logtime = 2131428507;
		public static final int phone_number = 2131428508;
		public static final int loadmore_text = 2131428348;
		public static final int number = 2131428346;

		public static final int name_layout = 2131428308;
		public static final int name = 2131428309;
		public static final int newpassword = 2131428317;
		public static final int phonenumber = 2131428319;

		public static final int index = 2131428552;
		public static final int leftTV = 2131428301;
		public static final int img2 = 2131428351;

		public static final int open_time = 2131428546;

		public static final int normal = 2131428255;
		public static final int italic = 2131428257;
		public static final int monospace = 2131428260;
		public static final int none = 2131428261;
		public static final int left = 2131428263;

		public static final int main = 2131428279;
		public static final int linear_temp = 2131428280;
		public static final int linear_content = 2131428281;

		public static final int handle = 2131428569;
		public static final int helpInfos = 2131428570;

		public static final int mic_image = 2131428572;
		public static final int iv1 = 2131428584;

		/**
		 * 通用背景
		 */
		public static final int iv_background = 2131428527;
		
		/**
		 * 背景遮罩图片
		 */
		public static final int iv_shadow = 2131428528;
		
		/**
		 * 背景按钮图片
		 */
		public static final int layout_menu = 2131428530;
		public static final int iv_icon= 2131428531;

		public static final int ib_dialog_add_contact_delete = 2131428066;
		public static final int l_dialog_add_contact = 2131428067;
		public static final int l_dialog_add_contact_contact = 2131428063;
		
		public static final int l_base_add_button_content = 2131428008;
		public static final int l_base_add_button_hot = 2131428004;
		public static final int l_base_add_button_local = 2131428005;
		public static final int l_base_add_button_mohe = 2131428007;
		public static final int l_base_add_button_phone = 2131428006;
		public static final int l_activity_add_hot_main = 2131427974;
		public static final int iv_base_add_button_hot = 2131427964;
		public static final int iv_base_add_button_local = 2131427966;
		public static final int iv_base_add_button_mohe = 2131427970;
		public static final int iv_base_add_button_phone = 2131427968;
		public static final int ib_base_add_button_close = 2131427972;
		public static final int lv_activity_add_hot = 2131428003;
		public static final int lv_activity_add_local = 2131428020;
		public static final int lv_activity_add_phone = 2131428025;
		public static final int ib_base_add_button_closeContent = 2131427973;

		public static final int iv_activity_add_hot_lvitem_icon = 2131428010;
		public static final int iv_activity_add_hot_lvitem_sort_bg = 2131428018;
		public static final int l_activity_add_hot_lvitem_icon_bg = 2131428019;

		public static final int iv_activity_add_local_lvitem_icon = 2131428021;
		public static final int iv_activity_add_phone_lvitem_icon = 2131428026;

		public static final int l_register_s2_main = 2131427959;

		public static final int l_zxing_dialog_space = 2131428039;

		public static final int mohe_main_listView = 2131428040;
		public static final int mohe_main_configBtn = 2131428041;
		public static final int mohe_main_listView_item_content = 2131428042;
		public static final int mohe_main_listView_item_image = 2131428043;

		public static final int mohe_main_listView_item_title = 2131428044;
		public static final int mohe_main_listView_item_gesture = 2131428045;
		public static final int mohe_main_listView_item_add = 2131428046;

		public static final int pad_linear = 2131428071;

		public static final int pad_common_top_content = 2131428072;
		public static final int pad_common_top_content_back = 2131428073;
		public static final int pad_common_top_content_title = 2131428074;
		public static final int pad_common_top_content_plugin = 2131428075;
		public static final int pad_common_top_content_config = 2131428076;
		public static final int pad_common_top_content_more = 2131428077;
		public static final int pad_common_top_content_flash = 2131428078;

		public static final int pad_devicemain_top_content = 2131428079;
		public static final int pad_devicemain_left_content = 2131428080;
		public static final int pad_devicemain_center_content = 2131428081;
		public static final int pad_devicemain_right_content = 2131428082;

		public static final int pad_device_main_circle_content = 2131428093;

		// -生活贴士
		public static final int more_faq_listItem_title = 2131427506;
		public static final int more_faq_listItem_content = 2131427507;
		public static final int more_faq_listItem_QIdentity = 2131427505;

		public static final int pad_device_main_circle_btn = 2131428095;
		public static final int pad_device_main_circle_view = 2131428094;
		public static final int pad_device_main_circle_mTime = 2131428096;
		public static final int pad_device_main_circle_state = 2131428097;
		public static final int pad_device_main_temperate = 2131428098;
		public static final int pad_device_main_lock = 2131428099;
		public static final int pad_device_main_setting = 2131428100;
		public static final int pad_device_main_user = 2131428101;

		public static final int pad_device_main_alarm_title_linear = 2131428102;
		public static final int pad_device_main_alarm_title_txt = 2131428103;
		public static final int pad_device_main_alarm_checked = 2131428104;

		public static final int pad_device_main_delay_title_linear = 2131428105;
		public static final int pad_device_main_delay_title_txt = 2131428106;
		public static final int pad_device_main_delay_checked = 2131428107;

		public static final int pad_device_main_content_linear = 2131428108;

		public static final int pad_device_main_alarm_list = 2131428109;
		public static final int pad_device_main_alarm_edit = 2131428110;
		public static final int pad_device_main_delay = 2131428111;
		public static final int pad_device_main_refresh = 2131428112;
		public static final int pad_device_main_update = 2131428113;
		public static final int pad_device_main_device_list = 2131428114;
		public static final int pad_device_main_device_list_open = 2131428115;
		public static final int pad_device_main_device_list_close = 2131428116;
		public static final int pad_device_alarm_info_clock = 2131428117;

		public static final int pad_device_main_opening_view = 2131428118;
		public static final int pad_device_main_closeing_view = 2131428119;
		public static final int pad_device_main_op_viewpager = 2131428120;
		public static final int pad_device_main_parts = 2131428121;

		public static final int pad_alarm_list_addBtn_linear = 2131428122;
		public static final int pad_alarm_update = 2131428124;
		public static final int pad_alarm_list_addBtn = 2131428123;
		public static final int pad_alarm_list_clockImg = 2131428125;
		public static final int pad_alarm_list_tipTv = 2131428126;
		public static final int pad_alarm_list_linear = 2131428127;
		public static final int pad_alarm_list_cancelBtn = 2131428128;
		public static final int pad_alarm_list_deleteBtn = 2131428129;
		public static final int pad_alarm_list_loading_content = 2131428130;
		public static final int pad_alarm_list_listview = 2131428131;
		public static final int pad_alarm_list_emptyTv = 2131428132;
		public static final int pad_alarm_list_startTimeTv = 2131428133;
		public static final int pad_alarm_list_closeTimeTv = 2131428134;
		public static final int pad_alarm_list_weekTv = 2131428135;
		public static final int pad_alarm_list_turnOnSw = 2131428136;
		public static final int pad_alarm_list_nextImg = 2131428137;
		public static final int pad_alarm_list_deleteImg = 2131428138;
		public static final int pad_alarm_info_week = 2131428139;
		public static final int pad_alarm_info_open_layout = 2131428140;
		public static final int pad_alarm_info_close_layout = 2131428141;
		public static final int pad_alarm_info_saveBtn = 2131428142;
		public static final int pad_alarm_info_cancelBtn = 2131428143;

		public static final int pad_alarm_info_clock_hour = 2131428168;
		public static final int pad_alarm_info_clock_minute = 2131428169;
		public static final int pad_alarm_info_clock_AMOPM = 2131428170;
		public static final int pad_alarm_info_clock_line = 2131428171;
		public static final int pad_alarm_info_clock_hTv = 2131428172;
		public static final int pad_alarm_info_clock_mTv = 2131428173;
		public static final int pad_alarm_info_clock_saveBtn = 2131428174;
		public static final int pad_alarm_info_clock_cacelBtn = 2131428175;

		public static final int pad_config_linear = 2131428176;
		public static final int pad_config_main_close = 2131428177;

		public static final int pad_config_empty_bgImg = 2131428178;
		public static final int pad_config_empty_tipTv = 2131428179;

		public static final int pad_config_body_nameBg = 2131428180;
		public static final int pad_config_body_nameTv = 2131428181;
		public static final int pad_config_body_pwdBg = 2131428182;
		public static final int pad_config_body_pwdEdit = 2131428183;
		public static final int pad_config_body_displayChk = 2131428184;
		public static final int pad_config_body_configBtn = 2131428185;

		public static final int pad_config_loading_backImg = 2131428186;
		public static final int pad_config_loading_close = 2131428187;
		public static final int pad_config_loading_tagTv = 2131428188;
		public static final int pad_config_loading_frontLayout = 2131428189;
		public static final int pad_config_loading_cancelBtn = 2131428190;
		public static final int pad_config_loading_progressTv = 2131428191;

		public static final int pad_device_config_close = 2131428192;
		public static final int pad_device_config_imgContent = 2131428193;
		public static final int pad_device_config_img = 2131428194;
		public static final int pad_device_config_edit = 2131428195;

		public static final int pad_device_config_nameContent = 2131428196;
		public static final int pad_device_config_nameTV = 2131428197;
		public static final int pad_device_config_nameEdt = 2131428198;

		public static final int pad_device_config_remarkContent = 2131428199;
		public static final int pad_device_config_remarkTv = 2131428200;
		public static final int pad_device_config_remarkEdt = 2131428201;

		public static final int pad_device_config_typeContent = 2131428202;
		public static final int pad_device_config_typeTv = 2131428203;
		public static final int pad_device_config_typeEdt = 2131428204;
		public static final int pad_device_config_typeList = 2131428205;

		public static final int pad_device_config_saveBtn = 2131428206;
		public static final int pad_device_config_content = 2131428207;

		public static final int pad_device_config_type_listContent = 2131428208;
		public static final int pad_device_config_type_itemTitle = 2131428209;

		public static final int pad_device_config_template_close = 2131428210;
		public static final int pad_device_config_template_imgContent = 2131428211;
		public static final int pad_device_config_templete_checkLayout = 2131428212;

		public static final int pad_device_config_templete_local = 2131428213;
		public static final int pad_device_config_templete_phone = 2131428214;

		public static final int pad_device_config_template_imgLamp = 2131428215;
		public static final int pad_device_config_template_imgCooker = 2131428216;
		public static final int pad_device_config_template_imgHeater = 2131428217;
		public static final int pad_device_config_template_imgAirConditioner = 2131428218;
		public static final int pad_device_config_template_imgTreater = 2131428219;
		public static final int pad_device_config_template_imgEkettle = 2131428220;
		public static final int pad_device_config_template_imgWdispenser = 2131428221;
		public static final int pad_device_config_template_imgWasher = 2131428222;
		public static final int pad_device_config_template_imgTV = 2131428223;
		public static final int pad_device_config_template_saveBtn = 2131428224;

		public static final int pad_delay_device_state = 2131428161;
		public static final int pad_delay_five = 2131428144;
		public static final int pad_delay_five_minute = 2131428145;
		public static final int pad_delay_ten = 2131428146;
		public static final int pad_delay_ten_minute = 2131428147;
		public static final int pad_delay_thirty = 2131428148;
		public static final int pad_delay_thirty_minute = 2131428149;
		public static final int pad_delay_sixty = 2131428150;
		public static final int pad_delay_sixty_minute = 2131428151;
		public static final int pad_delay_ninety = 2131428152;
		public static final int pad_delay_ninety_minute = 2131428153;
		public static final int pad_delay_onetwozero = 2131428154;
		public static final int pad_delay_otz_minute = 2131428155;
		public static final int pad_delay_hour = 2131428156;
		public static final int pad_delay_minute = 2131428157;
		public static final int pad_delay_start = 2131428158;
		public static final int pad_delay_save = 2131428159;
		public static final int pad_delay_time = 2131428160;

		public static final int pad_device_list_item_img 	= 2131428162;
		public static final int pad_device_list_item_lock 	= 2131428163;
		public static final int pad_device_list_item_checked_img = 2131428164;
		public static final int pad_device_list_item_name = 2131428165;
		public static final int pad_device_list_item_state = 2131428166;
		public static final int pad_device_list_item_new = 2131428167;

		public static final int pad_device_list_close = 2131428254;
		public static final int pad_clause_top_linear = 2131428253;

		public static final int pad_common_list_empty_content = 2131428235;
		public static final int pad_common_delete_layout = 2131428236;

		public static final int pad_register_top = 2131428237;
		public static final int pad_register_username = 2131428238;
		public static final int pad_register_password = 2131428239;
		public static final int pad_register_confirmpw = 2131428240;
		public static final int pad_register_realname = 2131428241;
		public static final int pad_register_checkman = 2131428242;
		public static final int pad_register_checkwomen = 2131428243;
		public static final int pad_register_phonenumber = 2131428244;
		public static final int pad_register_image_choose = 2131428245;
		public static final int pad_register_directions = 2131428246;
		public static final int pad_register = 2131428247;

		public static final int pad_login_main_linear = 2131428083;
		public static final int pad_login_logo_img = 2131428084;
		public static final int pad_login_edit_username = 2131428085;
		public static final int pad_login_edit_pwd = 2131428086;
		public static final int pad_login_checkbox_remeberpw = 2131428087;
		public static final int pad_login_checkbox_autologin = 2131428088;
		public static final int pad_login_btn_login = 2131428089;
		public static final int pad_login_btn_register = 2131428090;
		public static final int pad_login_btn_findpwd = 2131428091;
		public static final int pad_login_btn_vistor = 2131428092;

		public static final int pad_find_password_top = 2131428248;
		public static final int pad_find_password_newpwd = 2131428249;
		public static final int pad_find_password_confirmpw = 2131428250;
		public static final int pad_find_password_phonenumber = 2131428251;

		public static final int pad_power_user_list = 2131428234;
		public static final int pad_power_user_list_close = 2131428225;
		public static final int pad_power_user_list_update = 2131428226;
		
		public static final int pad_power_adduser_add = 2131428228;
		public static final int pad_power_adduser_save = 2131428231;
		public static final int pad_power_adduser_content = 2131428227;
		public static final int pad_power_adduser_inputUserNameContent = 2131428229;
		public static final int pad_power_adduser_userName = 2131428230;

		public static final int pad_power_user_headImg = 2131428232;
		public static final int pad_power_user_headInfo = 2131428233;
		
		public static final int init_screen_img = 2131427554;
		
		public static final int power_adduser_content = 2131427524;
		public static final int power_adduser_add = 2131427525;
		public static final int power_adduser_save = 2131427526;
		public static final int power_adduser_invisibleBtn = 2131427527;
		public static final int power_adduser_cancel = 2131427528;
		public static final int power_adduser_contact = 2131427530;
		public static final int power_adduser_inputUserNameContent = 2131427531;
		
	}
}
