/*
 * Reads and writes app settings in one private SharedPreferences file named by NAME: login
 * details, language, shake, activation, welcome and advertisement values, a per-day login counter
 * and one-time init flags. Typed getters fall back to an empty string or 0, and
 * getBooleanValue(key) falls back to true, so a flag that was never saved reads as true. Every
 * write uses its own editor and commit(). The static map from small integer flags to init key
 * names is shared by all instances and filled by the first constructor.
 */
package com.zalveto.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velneria.vo.user.UserLoginPreferencesInfo;

import java.util.Date;
import java.util.HashMap;

public class PreferenceUtil {
	public final static String NAME="magic_pref";
	public final static int MODE=Context.MODE_PRIVATE;
	public final static String USERNAME="userName";
	public final static String PASSWORD="password";
	public final static String ISLOGIN="isautologin";
	public final static String ISREMBER="isremeber";
	public final static String ISACTIVE="isActive";
	public final static String SESSIONID="sessionId";
	//为guide服务
	public final static String GUIDE_TV="guide_tv";
	public final static String GUIDE_TV_P="guide_tv_p";
	public final static String GUIDE_STB="guide_stb";
	public final static String GUIDE_AIR="guide_air";
	public final static String GUIDE_ADD="guide_add";
	public final static String GUIDE_Mding_Main="guide_mding_main";
	public final static String GUIDE_Mding_Main_LongPress="guide_mding_main_longPressed";
	public final static String GUIDE_CUSTOM="guide_custom";
	public final static String GUIDE_CUSTOMGROUP="guide_customgroup";
	public final static String GUIDE_COMMONGROUP="guide_commongroup";
	public final static String GUIDE_CUSTOMADD="guide_customAdd";

	//为通用是否非第一次使用服务
	public final static String ISWELCOME="isWelcome";

	//为监听服务
	public final static String DISTANCE_ENABLE="distance_enable";
	public final static String DISTANCE_STATE="distance_state";

    public final static String curTheme = "curTheme";
	public final static int DEFAULT_BUTTONSPAC=900;
	public final static String ADVERTISEMENT="advertisement";
    //耳机监听
    public final static String HeadSetPreConnectionState="headSetConnectionState";
    public final static String HeadSetSTATE="headSetState";
	/**
	 * 每天登录次数的上限
	 */
	public final static int DEFAULT_LOGINTIME=10;
	public final static String BUTTONSPACE="button_space";
	public final static String Default_VoiceLanguage="default_voiceLanguage";
	public final static String Default_Voice="default_voice";
	public final static String Default_ISAutofocus="isAutoFocus";
	public final static String Default_ISClear="isClear";

	public final static String curLanguage="curLanguage";//record language
	public final static String curShaking="curShaking";//record shaking
	
	private SharedPreferences preferences;
	/**
	 * Public and static, so one mapping serves every instance; isInit and saveFlag read it, and it
	 * stays empty until an instance is constructed.
	 */
	public final static HashMap<Integer, String>map=new HashMap<Integer, String>();
	private static final boolean DEFAULT_BOOLEAN=false;
	private static final int DEFAULT_INTEGER=0;
	private static final String DEFAULT_STRING="";
	public PreferenceUtil(Context context){
		preferences=context.getSharedPreferences(NAME, MODE);
		if(map.size()==0){
			//避免多次运行
			initMappingRelation();
		}
	}

	public UserLoginPreferencesInfo getLoginInfo(){
		UserLoginPreferencesInfo info=new UserLoginPreferencesInfo();
		info.setUserName(preferences.getString(USERNAME, DEFAULT_STRING));
		info.setPassword(preferences.getString(PASSWORD, DEFAULT_STRING));
		info.setRember(preferences.getBoolean(ISREMBER, DEFAULT_BOOLEAN));
		info.setAutoLogin(preferences.getBoolean(ISLOGIN, false));
		info.setSessionId(preferences.getString(SESSIONID, DEFAULT_STRING));//sessionId信息
		return info;
	}
	/**
	 * 存储登陆用户名、密码、sessionId，是否记住密码和是否自动登陆
	 */
	public void save(UserLoginPreferencesInfo info){
		if(info!=null){
			SharedPreferences.Editor editor=preferences.edit();
			// A null or empty user name leaves the stored one unchanged, while any non-null
			// password is written, so an empty password clears the saved one.
			if(!StringSplitterUtil.isNullOrEmpty(info.getUserName()))
			{
				editor.putString(USERNAME, info.getUserName());
			}
			if(info.getPassword()!=null)
				editor.putString(PASSWORD, info.getPassword());
			String sessionId = info.getSessionId();
			// A null or empty session id is stored as the empty string, so a missing id still
			// overwrites the previous session.
			if (TextUtils.isEmpty(sessionId)) {
				sessionId = DEFAULT_STRING;
			}
			editor.putString(SESSIONID, sessionId);
			editor.putBoolean(ISREMBER, info.isRember());
			editor.putBoolean(ISLOGIN, info.isAutoLogin());
			// commit() writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
	}
	/**
	 * 保存用户选择语言
	 * @param languageId
	 */
	public void saveLanguage(String languageId){
		// An empty language id is ignored, so the previous choice stays.
		if(!StringSplitterUtil.isNullOrEmpty(languageId)){
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString(curLanguage, languageId);
			editor.commit();
		}
	}
	/**
	 * 获取用户选择的语言
	 * @return
	 */
	public String getLanguage(){
		// 99 is returned until a language has been saved.
		return preferences.getString(curLanguage, "99");
	}
	/**
	 * 获取 String 信息
	 * @param key
	 * @return
	 */
	public String getStringValue(String key){
	return preferences.getString(key, DEFAULT_STRING);
	}
	/**
	 * 获取 int 信息
	 * @param key
	 * @return
	 */
	public int getIntegerValue(String key){
		return preferences.getInt(key, DEFAULT_INTEGER);
	}
	/**
	 * 获取boolean信息，默认为true
	 * @param key
	 * @return
	 */
	public boolean getBooleanValue(String key){
		// Because the default is true, isInit, isWelcome and getShakingInfo report true for keys
		// that were never written.
		return preferences.getBoolean(key, true);
	}
	
	/**
	 * 获取boolean信息
	 * @param key
	 * @return
	 */
	public boolean getBooleanValue(String key,boolean defaultValue){
		return preferences.getBoolean(key,defaultValue);
	}
	/**
	 * 保存boolean信息
	 */
	public void saveBooleanInfo(String key,Boolean value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * 保存int信息
	 */
	public void saveIntegerInfo(String key,int value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	//获取摇一摇功能信息
	public boolean getShakingInfo(){
		return getBooleanValue(curShaking);
	}
	//设置摇一摇功能的数值
	public void setShakingInfo(boolean isShaking){
		saveBooleanInfo(curShaking, isShaking);
	}
	public boolean getIsActive(){
		return getBooleanValue(ISACTIVE, false);
	}

	public void setIsActive(boolean isActive){
		saveBooleanInfo(ISACTIVE, isActive);
	}
	/**
	 * 记录当天的登录次数
	 * 1 获取保存的时间信息，和COUNT信息
	 * 2 转换为日期
	 * 3 判断是否在同一天内发生
	 * 4 不在同一天，次数清零
	 * 5 保存,COUNT加1，日期更新
	 */
	public void validLoginInfo(Date loginTime){
		// UPDATE_TIME holds the last login time formatted by DateUtil, and COUNT holds the logins
		// counted on that day.
		String updateTime=getStringValue("UPDATE_TIME");
		int count=getIntegerValue("COUNT");
		if(!StringSplitterUtil.isNullOrEmpty(updateTime)){
			//获取日期
			//如果不在同一天
			Date tempDate=DateUtil.getDate(updateTime);
			boolean isSame=	DateUtil.isSameDay(loginTime, tempDate);
			// Example: a stored COUNT of 7 from an earlier day resets to 0 and is saved as 1; on
			// the same day it becomes 8; with no UPDATE_TIME yet it starts from the stored COUNT,
			// normally 0.
			if(!isSame){
				count=0;
			}
		}
		count++;
		updateTime = DateUtil.getFormatTime(loginTime);
		SharedPreferences.Editor editor=preferences.edit();
		// If formatting yields an empty string the old UPDATE_TIME is kept, but COUNT is still
		// saved.
		if(!StringSplitterUtil.isNullOrEmpty(updateTime)){
			editor.putString("UPDATE_TIME", updateTime);
		}
		editor.putInt("COUNT", count);
		editor.commit();
	}
	
	//验证登录次数信息
	public boolean isValid(){
		boolean isValid=true;
		int count=getIntegerValue("COUNT");
		// The test is strictly greater, so ten recorded logins stay valid and the eleventh makes
		// this false. COUNT is read without a date check, so a count from an earlier day applies
		// until validLoginInfo runs again.
		if(count>DEFAULT_LOGINTIME){
			isValid=false;
		}
		return isValid;
	}
	/**
	 * 判断是否需要初始化
	 * 没有保存过标志的话，默认是true；saveFlag保存后为false，不再初始化
	 */
	public boolean isInit(int flag){
		// Returns true until saveFlag has stored false for this flag's key.
		String key=map.get(flag);
		return getBooleanValue(key);
	}
	//初始化映射关系
	private void initMappingRelation() {
		map.put(1, "init_dList");
		map.put(2, "init_dMain");
		map.put(3, "init_alarmEdit");
		map.put(4, "init_login");
		map.put(5, "init_dConfig");
		map.put(6, "init_deviceEdit");
		map.put(7, "init_deviceLoding");
		map.put(8, "init_bindPhoneNum");
		map.put(9, "init_m_add");
	}	
	//保存标志位
	public void saveFlag(int flag){
		// Flags without a mapping are ignored.
		if(map.containsKey(flag)){
			String key=map.get(flag);
			saveBooleanInfo(key, false);
		}
	}
	//保存String的信息
	public void saveStringValue(String key,String value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public boolean isWelcome(){
		return getBooleanValue(PreferenceUtil.ISWELCOME);
	}
	public void saveWelcome(){
		// Stores false, so isWelcome reports true only before the first saveWelcome.
		saveBooleanInfo(PreferenceUtil.ISWELCOME, false);
	}

	public String getAdvertisement(){
		return getStringValue(PreferenceUtil.ADVERTISEMENT);
	}
	public void saveAdvertisement(String name){
		saveStringValue(PreferenceUtil.ADVERTISEMENT,name);
	}

}
