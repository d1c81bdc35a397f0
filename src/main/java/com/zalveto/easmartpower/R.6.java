package com.zalveto.easmartpower;

public final class R {

	public static final class string {
		public static final int v133_help_gas_four_tipone=0x7f080366;
    	public static final int v133_help_gas_four_tiptwo=0x7f080367;
    	public static final int v_voice_app_id=0x7f08050f;
		public static final int v133_help_main_mohe=0x7f080346;
		public static final int v133_help_main_controller=0x7f080347;
		public static final int v133_help_main_bodyinfrared=0x7f080348;
		public static final int v133_help_main_gas=0x7f080349;
		public static final int v133_help_mohe_one_bottom=0x7f08034a;
		public static final int v133_help_mohe_one_networkTip=0x7f08034b;
		public static final int v133_help_mohe_one_powerTip=0x7f08034c;
		public static final int v133_help_mohe_two_tipOne=0x7f08034d;
		public static final int v133_help_mohe_two_tipTwo=0x7f08034e;
		public static final int v133_help_mohe_two_bottom=0x7f08034f;
		public static final int v133_help_mohe_three_tipOne=0x7f080351;
		public static final int v133_help_mohe_three_tipTwo=0x7f080352;
		public static final int v133_help_mohe_three_tipThree=0x7f080353;
		public static final int v133_help_mohe_three_tipFour=0x7f080354;
		public static final int v133_help_mohe_three_bottom=0x7f080350;
		public static final int v133_help_mohe_four_bottom=0x7f080355;
		public static final int v133_help_infrared_one_tipOne=0x7f080356;
		public static final int v133_help_infrared_one_bottom=0x7f080357;
		public static final int v133_help_infrared_two_bottom=0x7f080358;
		public static final int v133_help_infrared_three_tipOne=0x7f080359;
		public static final int v133_help_infrared_three_tiptwo=0x7f08035a;
		public static final int v133_help_infrared_three_bottom=0x7f08035b;
		public static final int v133_help_infrared_four_tipone=0x7f08035c;
		public static final int v133_help_infrared_four_tiptwo=0x7f08035d;
		public static final int v133_help_infrared_four_tipthree=0x7f08035e;
		public static final int v133_help_infrared_four_bottom=0x7f08035f;
		public static final int v133_help_gas_one_tipOne=0x7f080360;
		public static final int v133_help_gas_one_bottom=0x7f080361;
		public static final int v133_help_gas_two_bottom=0x7f080362;
		public static final int v133_help_gas_three_tipOne=0x7f080363;
    	public static final int v133_help_gas_three_tiptwo=0x7f080364;
    	public static final int v133_help_gas_three_bottom=0x7f080365;
		public static final int v_voice_main_title = 0x7f080510;
    	public static final int version_dev_by=0x7f0802e0;
        public static final int version_dev_bj=0x7f0802e1;
        public static final int version_dev_cjh=0x7f0802e2;
        public static final int version_dev_hl=0x7f0802e3;
        public static final int version_dev_jld=0x7f0802e4;
        public static final int version_dev_xmc=0x7f0802e5;
        public static final int version_dev_lhy=0x7f0802e6;
        public static final int version_dev_ll=0x7f0802e7;
        public static final int version_dev_ly=0x7f0802e8;
        public static final int version_dev_ly2=0x7f0802e9;
        public static final int version_dev_lxf=0x7f0802ea;
        public static final int version_dev_szl=0x7f0802eb;
        public static final int version_dev_sr=0x7f0802ec;
        public static final int version_dev_wb=0x7f0802ed;
        public static final int version_dev_wdx=0x7f0802ee;
        public static final int version_dev_wz=0x7f0802f0;
        public static final int version_dev_wqh=0x7f0802ef;
        public static final int version_contribute_wgq=0x7f0802f1;
        public static final int version_contribute_zyy=0x7f0802f2;
        public static final int version_contribute_mr_bean=0x7f0802f3;
        public static final int version_contribute_tree=0x7f0802f4;
        
        
        public static final int welcome_programe_updatecancel = 0x7f080212;
    	public static final int welcome_programe_update = 0x7f080211;
    	public static final int welcome_programe_title = 0x7f080213;
    	
		public static final int welcome_sdcard = 0x7f080214;
		public static final int welcome_sdcard_tip = 0x7f080215;
		public static final int ventilator = 0x7f080302;
		public static final int version_tag = 0x7f080337;
    	public static final int version_history_list_10=0x7f0802c8;
    	public static final int version_history_v10_6=0x7f0802c7;
    	public static final int version_history_v10_5=0x7f0802c6;
    	public static final int version_history_v10_4=0x7f0802c5;
    	public static final int version_history_v10_3=0x7f0802c4;
    	public static final int version_history_v10_2=0x7f0802c3;
    	public static final int version_history_v10_1=0x7f0802c2;
		public static final int washer=0x7f080300;
    	public static final int version_history_development=0x7f0802c0;
    	public static final int version_history_contribution=0x7f0802c1;
    	public static final int version_history_title=0x7f0802c9;
    	public static final int wdispenser=0x7f0802ff;
    	public static final int zxing_dialog_tip=0x7f0803ec;
    	public static final int volumeMinus=0x7f08024d;
    	public static final int volumePlus=0x7f08024c;
	}

		public static final class style {
		    public static final int pushMessage2=0x7f09009c;
		    public static final int Mding_Transparent=0x7f09009b;
		    public static final int ContentText = 0x7f090009;
		    public static final int EASlide_Opening=0x7f090002;
		    public static final int EASlide_Closeing=0x7f090003;
	        public static final int Transparent=0x7f090069; 
	        public static final int ListBackContent=0x7f09000a;
	        public static final int ListFrontContent=0x7f09000c;
	        public static final int transparent_complete=0x7f090022;
		    public static final int PopupAnimation = 0x7f090024;
			public static final int MPopupAnimation = 0x7f090025;
	        public static final int Swipe = 0x7f090004;
			public static final int Switch=0x7f090005;
			public static final int TextAppearance = 0x7f090006;
			public static final int TextAppearance_alarm_timeText_AMPMText = 0x7f09005d;
			public static final int TextAppearance_attachEdit = 0x7f090018;
			public static final int TextAppearance_Config = 0x7f090013;
	        public static final int TextAppearance_ConfigCheckBox = 0x7f090015;
	        public static final int TextAppearance_ConfigInput = 0x7f090014;     
	        public static final int TextAppearance_Loading=0x7f09000d;
	        public static final int TextAppearance_AttachImg=0x7f09000e;
	        public static final int TextAppearance_AttachTypeDisplay=0x7f09000f;
	        public static final int TextAppearance_attachCombTv=0x7f090011;
	        public static final int TextAppearance_Config_wifiTextInput=0x7f09002c;
	        public static final int TextAppearance_Config_No_wifiText=0x7f09002d;
	        public static final int TextAppearance_Config_checkbox=0x7f09002e;     
	        public static final int TextAppearance_Config_okButton=0x7f09002f;     
	        public static final int TextAppearance_Login_usernameTextInput=0x7f090030;
	        public static final int TextAppearance_Login_checkbox=0x7f090031;
	        public static final int TextAppearance_attach_remotebtn=0x7f09006a;
	        public static final int TextAppearance_attach_remotecontent=0x7f09006b;
			public static final int TextAppearance_clause_context=0x7f090064;

			public static final int TextAppearance_power_contactText=0x7f090060;
			public static final int TextAppearance_power_nameInputText=0x7f09005f;

			public static final int TextAppearance_power_addbtnText=0x7f090061;

	     public static final int TextAppearance_clock = 0x7f090016;
	     public static final int TextAppearance_login_okButton=0x7f090034;            
	     public static final int TextAppearance_findpassword_newpwd=0x7f090036;
	     public static final int TextAppearance_findpassword_config=0x7f090037;
	     public static final int TextAppearance_findpassword_config_time=0x7f090038;
	     public static final int TextAppearance_Configloading_cancelButton=0x7f090046;
	     public static final int TextAppearance_Configloading_goButton=0x7f090047;
		
	     public static final int outgoing_digital_menu_btn_style = 0x7f09006c;
	     public static final int outgoing_digital_num_btn_style = 0x7f09006d;
	     public static final int login_editstyle = 0x7f090035; 
	     public static final int login_okButton_style = 0x7f090033;
	     public static final int findpassword_editstyle = 0x7f09003a; 
	     public static final int attach_learnButton_style = 0x7f090032;
		 public static final int TextAppearance_alarm_weekSingleTaskText=0x7f09005b;
		 public static final int TextAppearance_alarm_listItemEnabledText=0x7f090059;
		 public static final int TextAppearance_alarm_listItemDisabledText=0x7f09005a;
		 public static final int TextAppearance_alarm_deleteBtnText=0x7f090057;
		 public static final int TextAppearance_alarm_cancelBtnText=0x7f090056;
		 public static final int TextAppearance_alarm_clockEmptyTipText=0x7f090058;
		 public static final int TextAppearance_common_saveBtnText=0x7f09005e;
	 
	     public static final int TextAppearance_mding_help=0x7f09009d;
		 
		 public static final int TextStyle = 0x7f090007;
		 
		
		 public static final int TextAppearance_config_fail_section_title=0x7f090089;
		 public static final int TextAppearance_config_fail_icon= 0x7f09008e;
		 public static final int TextAppearance_power_superAdmin=0x7f090062;
		 public static final int TextAppearance_controller_air_center_temperature = 0x7f090085;
		 public static final int TextAppearance_controller_air_center_modleName = 0x7f090086;
		 public static final int TextAppearance_controller_air_switch_itemName = 0x7f090087;
		 public static final int TextAppearance_controller_air_center_zn=0x7f09008d;
		 
		 public static final int loading_dialog=0x7f090066;
		 
		 public static final int TextAppearance_device_config_login=0x7f09004a;
		 public static final int TextAppearance_device_config_call=0x7f09004b;

		 
		 public static final int TextAppearance_controller_air_record_item = 0x7f090084;
		 public static final int TextAppearance_device_edit=0x7f090065;
		 public static final int TextAppearance_device_operation=0x7f090067;	
		 public static final int TextAppearance_device_state=0x7f090068;
		 public static final int TextAppearance_mding_guide_tip =0x7f09009a;
		 
		 public static final int TextAppearance_moding_main_item_title=0x7f090096;
		 public static final int TextAppearance_moding_fastcall_item_number=0x7f090097;
		 
		 public static final int TextAppearance_controller_itemName=0x7f090081;
		 public static final int TextAppearance_help_six_item = 0x7f090091;

		  public static final int TextAppearance_controller_type = 0x7f090080;


		 
		 public static final int attach_control_editstyle=0x7f09006f;
		 //more about
		 public static final int TextAppearance_more_about_version=0x7f09004d;

		 //theme setting
		 public static final int TextAppearance_theme_setting_txt=0x7f09007f;

		 public static final int TextAppearance_device_config_type_edit=0x7f090041;

		 
		 public static final int TextAppearance_device_logo=0x7f09007c;
		 public static final int TextAppearance_weather_indexco=0x7f09007e;

		 
		 public static final int TextAppearance_floor_button=0x7f09007a;

		 
		 public static final int TextAppearance_alarm_info_time=0x7f09007b;
		 public static final int TextAppearance_device_operate_info=0x7f09007d;
		 

		 public static final int TextAppearance_config_fail_title=0x7f090088;

		 
		 public static final int TextAppearance_help_seven_item_content=0x7f090094;

		 
		 public static final int bind_editstyle=0x7f090095;

		 
		 public static final int suspend_window_style = 0x7f090099;
		 public static final int TextAppearance_devicelist_itemInfo = 0x7f090073;

		 public static final int TextAppearance_weather_info = 0x7f090076;

		 public static final int AppBaseTheme = 0x7f090000;
		 public static final int AppTheme = 0x7f090001;
		 public static final int TopBarTitle = 0x7f090008;
		 public static final int TextAppearance_themesettingLanguageItem = 0x7f09000b;
		 public static final int TextAppearance_week = 0x7f090010;
		 public static final int TextAppearance_info = 0x7f090012;
		 public static final int TextAppearance_deviceConfig = 0x7f090017;
		 public static final int TextAppearance_typeItem = 0x7f090019;
		 public static final int TextAppearance_faqItem = 0x7f09001a;
		 public static final int TextAppearance_faqIdentity = 0x7f09001b;
		 public static final int TextAppearance_faqTitle = 0x7f09001c;
		 public static final int TextAppearance_about = 0x7f09001d;
		 public static final int TextAppearance_morescan = 0x7f09001e;
		 public static final int TextAppearance_listitem = 0x7f09001f;
		 public static final int TextAppearance_powerListInvisiable = 0x7f090020;
		 public static final int pushMessage = 0x7f090021;
		 public static final int initScreen = 0x7f090023;
		 public static final int TextAppearance_common_topBarTitle = 0x7f090026;
		 public static final int TextAppearance_common_topBarRightTitle = 0x7f090027;
		 public static final int TextAppearance_guide_tip = 0x7f090028;
		 public static final int TextAppearance_guide_confirm = 0x7f090029;
		 public static final int TextAppearance_common_topBarLeftTitle = 0x7f09002a;
		 public static final int TextAppearance_common_topBarBtnTitle = 0x7f09002b;
		 public static final int findpassword_nameStyle = 0x7f090039;
		 public static final int register_edit_style = 0x7f09003b;
		 public static final int register_checkman_style = 0x7f09003c;
		 public static final int register_edit_style2 = 0x7f09003d;
		 public static final int TextAppearance_register_agree = 0x7f09003e;
		 public static final int TextAppearance_register_directions = 0x7f09003f;
		 public static final int device_config_edit_bg_style = 0x7f090040;
		 public static final int TextAppearance_device_list_empty_tipOne = 0x7f090042;
		 public static final int TextAppearance_device_list_empty_tipAnother = 0x7f090043;
		 public static final int TextAppearance_hotapp_list_empty = 0x7f090044;
		 public static final int TextAppearance_device_foot = 0x7f090045;
		 public static final int TextAppearance_common_bottombarText = 0x7f090048;
		 public static final int TextAppearance_Delay_style = 0x7f090049;
		 public static final int TextAppearance_more_commonBtnText = 0x7f09004c;
		 public static final int TextAppearance_more_about_copyrighteng = 0x7f09004e;
		 public static final int TextAppearance_more_about_copyright = 0x7f09004f;
		 public static final int TextAppearance_more_about_welcome = 0x7f090050;
		 public static final int TextAppearance_themesettingItem = 0x7f090051;
		 public static final int TextAppearance_themesettingItemTip = 0x7f090052;
		 public static final int TextAppearance_more_advice_back_txt = 0x7f090053;
		 public static final int TextAppearance_more_advice_back_btn = 0x7f090054;
		 public static final int more_about_style = 0x7f090055;
		 public static final int TextAppearance_alarm_timeText = 0x7f09005c;
		 public static final int TextAppearance_power_itemContent = 0x7f090063;
		 public static final int TextAppearance_attach_control_loading = 0x7f09006e;
		 public static final int attach_control_study_btn = 0x7f090070;
		 public static final int attach_control_study_btn_cancel = 0x7f090071;
		 public static final int TextAppearance_v13_config_fail_centerTv = 0x7f090072;
		 public static final int TextAppearance_weather_temperatureScop = 0x7f090074;
		 public static final int TextAppearance_weather_wind = 0x7f090075;
		 public static final int TextAppearance_weather_curTemplateinfo = 0x7f090077;
		 public static final int TextAppearance_weather_location = 0x7f090078;
		 public static final int TextAppearance_weather_pm = 0x7f090079;
		 public static final int TextAppearance_controller_menu = 0x7f090082;
		 public static final int TextAppearance_controller_group_settingName = 0x7f090083;
		 public static final int TextAppearance_config_fail_item = 0x7f09008a;
		 public static final int TextAppearance_tvstb_indicator_item = 0x7f09008b;
		 public static final int TextAppearance_tvstb_edittip = 0x7f09008c;
		 public static final int config_fail_tip_button = 0x7f09008f;
		 public static final int TextAppearance_help_six_title = 0x7f090090;
		 public static final int TextAppearance_help_seven_title = 0x7f090092;
		 public static final int TextAppearance_help_seven_item_title = 0x7f090093;
		 public static final int suspend_main_window_style = 0x7f090098;
		 public static final int TextAppearance_mding_welcome_tip = 0x7f09009e;
		 public static final int TextAppearance_Voice_tip = 0x7f09009f;
		 public static final int TextAppearance_version_history_develope_title = 0x7f0900a0;
		 public static final int TextAppearance_version_history_develope_content = 0x7f0900a1;
		 public static final int TextAppearance_version_history_item = 0x7f0900a2;
		 public static final int TextAppearance_m_menu_item = 0x7f0900a3;
	}
	  public static final class xml {
	        public static final int guiderules=0x7f050001;
	        public static final int faqs=0x7f050000;
	    }

	public static final class styleable {

	    public static final int[] DragSortListView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011 
        };
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] Switch = {
        	0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
        	0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039 
	    };
	    public static final int Switch_thumb = 0;
	    public static final int Switch_trackOff = 1;
	    public static final int Switch_trackOn = 2;
	    public static final int Switch_textOn = 3;
	    public static final int Switch_textOff = 4;
	    public static final int Switch_thumbTextPadding = 5;
		public static final int Switch_switchTextAppearance = 6;
		public static final int Switch_switchMinWidth = 7;
		public static final int Switch_switchPadding = 8;	    
		public static final int[] Switch_Style = {
			 0x7f010030
		};
		public static final int Switch_Style_switchStyle=0;
		public static final int[] EASwitch = {
			 0x7f010025,0x7f010026,0x7f010027
		};
		public static final int EASwitch_ea_on=0;
		public static final int EASwitch_ea_off=1;
		public static final int EASwitch_ea_thumb=2;
		public static final int[] PullToRefresh = {
	            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
	            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
	            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
	            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
	            0x7f010022, 0x7f010023, 0x7f010024
	        };
	        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	        public static final int PullToRefresh_ptrHeaderBackground = 1;
	        public static final int PullToRefresh_ptrHeaderTextColor = 2;
	        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	        public static final int PullToRefresh_ptrMode = 4;
	        public static final int PullToRefresh_ptrShowIndicator = 5;
	        public static final int PullToRefresh_ptrDrawable = 6;
	        public static final int PullToRefresh_ptrDrawableStart = 7;
	        public static final int PullToRefresh_ptrDrawableEnd = 8;
	        public static final int PullToRefresh_ptrOverScroll = 9;
	        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	        public static final int PullToRefresh_ptrAnimationStyle = 12;
	        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
	        public static final int PullToRefresh_ptrDrawableTop = 17;
	        public static final int PullToRefresh_ptrDrawableBottom = 18;	        
	    public static final int[] TextAppearance = {
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
        };
        public static final int TextAppearance_textColor = 0;
        public static final int TextAppearance_textSize = 1;
        public static final int TextAppearance_textStyle = 2;
        public static final int TextAppearance_textColorHighlight = 4;
        public static final int TextAppearance_textColorHint = 5;
        public static final int TextAppearance_textColorLink = 6;
        public static final int TextAppearance_typeface=3;
        public static final int TextAppearance_textAllCaps=7;
        public static final int[] RoundAngleImageView = new int[] {
        	0x7f010028, 0x7f010029
        };
        
        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int RoundAngleImageView_roundHeight = 1;

        public static final int[] SwipeListView = new int[] {
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
            0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
            0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e
        };
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        
        public static final int[] WheelSize = new int[] {
			0x7f010042
		};
		public static final int WheelSize_textWheelSize = 0;
		
		public static final int[] EASlideLock = new int[] {
			0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
		};
		public static final int EASlideLock_contentText = 0;
		public static final int EASlideLock_contentSize = 1;
		public static final int EASlideLock_contentColor = 2;
		public static final int EASlideLock_lightColor = 3;
		public static final int EASlideLock_type = 4;
		
		public static final int[] EASlideLock_Style = new int[]{
			0x7f01002a
		};
		public static final int EASlideLock_Style_eaSlideLockStyle = 0;
    }
}
