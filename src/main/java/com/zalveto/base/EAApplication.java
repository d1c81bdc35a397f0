package com.zalveto.base;

import android.app.Application;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.velneria.dao.util.DBHelper;
import com.velneria.vo.attach.AttachControllerSettingVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.device.DeviceTreeSortInfo;
import com.velneria.vo.enums.EAFloorEnum;
import com.velneria.vo.info.EAWifiInfo;
import com.velneria.vo.info.PhoneInfo;
import com.velneria.vo.mding.add.HotAppInfo;
import com.velneria.vo.mding.add.LocalAppInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.CrashException;
import com.zalveto.utils.DownloadApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App 的共享数据，所有Activity共享同一个EAApplication对象
 */
public class EAApplication extends Application {

	/* 添加功能（1）或修改一个功能（2）的请求，及被修改功能的 id */
	public int requestFlag;
	/**
	 * Used together with requestFlag.
	 */
	public int requestId;

	private UserVO curUser;
	private PhoneInfo phoneInfo = new PhoneInfo();
	private DeviceInfoVO curDeviceInfo;
	private List<DeviceInfoVO> deviceList = new ArrayList<DeviceInfoVO>();
	private List<DeviceInfoVO> allDeviceList = new ArrayList<DeviceInfoVO>();
	private Map<EAFloorEnum, List<DeviceInfoVO>> allDeviceMap = new HashMap<EAFloorEnum, List<DeviceInfoVO>>();
	private List<DeviceTreeSortInfo> deviceTreeSortInfoList = new ArrayList<DeviceTreeSortInfo>();
	private List<AttachControllerSettingVO> controllers;
	/**
	 * Integer.MIN_VALUE means nothing is selected. clear() does not reset these indexes.
	 */
	private int curSelectedIndex = Integer.MIN_VALUE;
	private int curAlarmSelectedIndex = Integer.MIN_VALUE;
	private int curAttachSelectedIndex = Integer.MIN_VALUE;
	private int curControllerSelectedIndex = Integer.MIN_VALUE;

	private List<HotAppInfo> mHotAppInfos = new ArrayList<HotAppInfo>();
	private ArrayList<LocalAppInfo> mLocalAppInfos = new ArrayList<LocalAppInfo>();
	private List<MConfigInfoVO> mConfigDataList = new ArrayList<MConfigInfoVO>();
	private List<MConfigInfoVO> mDeviceConfigDataList = new ArrayList<MConfigInfoVO>();
	private List<MFastDialMsgInfoVO> mFastCallList = new ArrayList<MFastDialMsgInfoVO>();

	private boolean isShaking;
	private boolean isModingTest;
	private EAWifiInfo wifiInfo;

	/* 数据根目录 <sdcard>/eading */
	private String rootDir;

	@Override
	public void onCreate() {
		super.onCreate();
		// rootDir must be set first, because every path getter builds on it.
		rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "eading";
		// Creates only the db folder. base.dat itself is not created here.
		new File(getDBPath()).getParentFile().mkdirs();
		new File(getImgDir()).mkdirs();
		new File(getpDir()).mkdirs();
		DownloadApkUtil.initAppCacheFolder(rootDir + File.separator + "apk");
		// The database path goes to DBHelper here; RightManagerUtil reads it back through
		// DBHelper.getDBPath().
		DBHelper.initDBPath(getDBPath());
		CrashException.getInstance().init(this, rootDir);
		// Until this runs, ResourcesUtil.isPad() returns false.
		ResourcesUtil.init(this);
		JPushInterface.init(this);
		// The speech SDK takes its app id from resources as "appid=<id>".
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.v_voice_app_id));
		// Fills phoneInfo in place; getPhoneInfo returns this same object.
		NetWorkUtil.getPhoneInfo(this, phoneInfo);
		// Loads the theme colors before any screen builds a TopBarViewHolder.
		// TempThemeFilter.getResIdByName fails until a theme is loaded.
		TempThemeFilter.refreshNoTheme(this);
	}

	public String getDBPath() {
		// For example <sdcard>/eading/db/base.dat.
		return rootDir + File.separator + "db" + File.separator + "base.dat";
	}

	/* 广告图片目录 */
	public String getImgDir() {
		return rootDir + File.separator + "img";
	}

	/* 程序（升级包）目录 */
	public String getpDir() {
		return rootDir + File.separator + "program";
	}

	/* 退出登录：清除会话数据 */
	public void clear() {
		// Leaves controllers, the selected indexes, the app lists and phoneInfo as they are. Lists
		// are emptied in place, so callers holding them see them empty.
		curUser = null;
		curDeviceInfo = null;
		deviceList.clear();
		allDeviceList.clear();
		allDeviceMap.clear();
		deviceTreeSortInfoList.clear();
		mConfigDataList.clear();
		mDeviceConfigDataList.clear();
		mFastCallList.clear();
	}

	/* 当前语言，例如 zh、en */
	public String getLanguageType() {
		// Language code only, without the country.
		return getResources().getConfiguration().locale.getLanguage();
	}

	public ActivityContainer getActivityContainer() {
		return ActivityContainer.getInstance();
	}

	public String getSessionId() {
		// null when no user is logged in.
		return curUser == null ? null : curUser.getSessionId();
	}

	public UserVO getCurUser() {
		return curUser;
	}

	public void setCurUser(UserVO curUser) {
		this.curUser = curUser;
	}

	public PhoneInfo getPhoneInfo() {
		return phoneInfo;
	}

	public DeviceInfoVO getCurDeviceInfo() {
		return curDeviceInfo;
	}

	/**
	 * These getters return the live shared lists, not copies.
	 */
	public List<DeviceInfoVO> getDeviceList() {
		return deviceList;
	}

	public List<DeviceInfoVO> getAllDeviceList() {
		return allDeviceList;
	}

	public Map<EAFloorEnum, List<DeviceInfoVO>> getAllDeviceMap() {
		return allDeviceMap;
	}

	public List<DeviceTreeSortInfo> getDeviceTreeSortInfoList() {
		return deviceTreeSortInfoList;
	}

	public List<AttachControllerSettingVO> getControllers() {
		return controllers;
	}

	public void setControllers(List<AttachControllerSettingVO> controllers) {
		this.controllers = controllers;
	}

	public int getCurSelectedIndex() {
		return curSelectedIndex;
	}

	public void setCurSelectedIndex(int curSelectedIndex) {
		this.curSelectedIndex = curSelectedIndex;
	}

	public int getCurAlarmSelectedIndex() {
		return curAlarmSelectedIndex;
	}

	public void setCurAlarmSelectedIndex(int curAlarmSelectedIndex) {
		this.curAlarmSelectedIndex = curAlarmSelectedIndex;
	}

	public int getCurAttachSelectedIndex() {
		return curAttachSelectedIndex;
	}

	public void setCurAttachSelectedIndex(int curAttachSelectedIndex) {
		this.curAttachSelectedIndex = curAttachSelectedIndex;
	}

	public int getCurControllerSelectedIndex() {
		return curControllerSelectedIndex;
	}

	public void setCurControllerSelectedIndex(int curControllerSelectedIndex) {
		this.curControllerSelectedIndex = curControllerSelectedIndex;
	}

	public List<HotAppInfo> getmHotAppInfos() {
		return mHotAppInfos;
	}

	public ArrayList<LocalAppInfo> getmLocalAppInfos() {
		return mLocalAppInfos;
	}

	public List<MConfigInfoVO> getmConfigDataList() {
		return mConfigDataList;
	}

	public List<MConfigInfoVO> getmDeviceConfigDataList() {
		return mDeviceConfigDataList;
	}

	public List<MFastDialMsgInfoVO> getmFastCallList() {
		return mFastCallList;
	}

	public void setShaking(boolean isShaking) {
		this.isShaking = isShaking;
	}

	public boolean isModingTest() {
		return isModingTest;
	}

	public void setWifiInfo(EAWifiInfo wifiInfo) {
		this.wifiInfo = wifiInfo;
	}
}
