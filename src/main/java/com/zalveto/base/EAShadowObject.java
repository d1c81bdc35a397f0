/*
 * Holds a serializable snapshot of application-wide state: the current user, device list and floor
 * map, tree sort info, controllers and several selected-item indexes. copyFromEAApplication fills
 * the snapshot from an EAApplication, and copyToEAApplication writes it back. Both copy methods
 * append into existing containers rather than replacing them. The user is copied field by field
 * into one held instance, while the controller list is passed by reference.
 */
package com.zalveto.base;

import com.velneria.vo.attach.AttachControllerSettingVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.device.DeviceTreeSortInfo;
import com.velneria.vo.enums.EAFloorEnum;
import com.velneria.vo.user.UserVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EAShadowObject implements Serializable {

	private UserVO curUser;
	
	private Map<EAFloorEnum, List<DeviceInfoVO>> allDeviceMap;
	
	private List<DeviceInfoVO> allDeviceList; 

	private List<DeviceTreeSortInfo> deviceTreeSortInfoList;
	
	private String tempFileName;
	
	/**
	 * Each index starts at Integer.MIN_VALUE, a value no list position can take, until a setter or
	 * a copy method assigns one.
	 */
	private int mCurSelectedIndex = Integer.MIN_VALUE;//当前选中的"我的设备"项的Index

	private int mCurAlarmSelectedIndex = Integer.MIN_VALUE;//当前选中的"闹钟列表"项的Index
	
	private int mCurAttachSelectedIndex = Integer.MIN_VALUE;//当前选择的“通用遥控器”项的Index
	
	private List<AttachControllerSettingVO> controllers;
	
	/**
	 * This index and the controllers list have no accessors here; they move only through the two
	 * copy methods.
	 */
	private int mCurControllerSelectedIndex = Integer.MIN_VALUE;
	
	public UserVO getCurUser() {
		return curUser;
	}

	public Map<EAFloorEnum, List<DeviceInfoVO>> getAllDeviceMap() {
		// Created lazily, so this getter never returns null and the copy methods can putAll into
		// it directly.
		if (allDeviceMap == null) {
			allDeviceMap = new HashMap<EAFloorEnum, List<DeviceInfoVO>>();
		}
		return allDeviceMap;
	}

	public List<DeviceTreeSortInfo> getDeviceTreeSortInfoList() {
		if (deviceTreeSortInfoList == null) {
			deviceTreeSortInfoList = new ArrayList<DeviceTreeSortInfo>();
		}
		return deviceTreeSortInfoList;
	}

	public String getTempFileName() {
		return tempFileName;
	}

	public void setTempFileName(String tempFileName) {
		this.tempFileName = tempFileName;
	}

	public List<DeviceInfoVO> getAllDeviceList() {
		if (allDeviceList == null) {
			allDeviceList = new ArrayList<DeviceInfoVO>();
		}

		return allDeviceList;
	}

	/**
	 * Keeps one UserVO instance and copies the argument into it instead of replacing the
	 * reference.
	 */
	public void setCurUser(UserVO curUser) {
		// The argument must be non-null, since copyTo is called on it; the first call creates the
		// held instance.
		if(this.curUser == null)
			this.curUser = new UserVO();
		
		curUser.copyTo(this.curUser);
	}
	
	public int getCurAlarmSelectedIndex() {
		return mCurAlarmSelectedIndex;
	}

	public void setCurAlarmSelectedIndex(int curAlarmSelectedIndex) {
		this.mCurAlarmSelectedIndex = curAlarmSelectedIndex;
	}
	
	public int getCurAttachSelectedIndex() {
		return mCurAttachSelectedIndex;
	}

	public void setCurAttachSelectedIndex(int curAttachSelectedIndex) {
		this.mCurAttachSelectedIndex = curAttachSelectedIndex;
	}

	public int getCurSelectedIndex() {
		return mCurSelectedIndex;
	}

	public void setCurSelectedIndex(int curSelectedIndex) {
		this.mCurSelectedIndex = curSelectedIndex;
	}

	public void copyFromEAApplication(EAApplication eaApp){
		this.setCurUser(eaApp.getCurUser());
		// addAll and putAll merge into what is already held: calling this twice doubles each
		// list's entries, while a repeated floor key has its list replaced.
		this.getAllDeviceList().addAll(eaApp.getAllDeviceList());
		this.getAllDeviceMap().putAll(eaApp.getAllDeviceMap());
		this.getDeviceTreeSortInfoList().addAll(eaApp.getDeviceTreeSortInfoList());
		this.setCurAlarmSelectedIndex(eaApp.getCurAlarmSelectedIndex());
		this.setCurAttachSelectedIndex(eaApp.getCurAttachSelectedIndex());
		this.setCurSelectedIndex(eaApp.getCurSelectedIndex());
		this.controllers = eaApp.getControllers();
		this.mCurControllerSelectedIndex = eaApp.getCurControllerSelectedIndex();
	}
	
	public void copyToEAApplication(EAApplication eaApp){
		eaApp.setCurUser(this.curUser);
		eaApp.getAllDeviceList().addAll(this.getAllDeviceList());
		eaApp.getAllDeviceMap().putAll(this.getAllDeviceMap());
		eaApp.getDeviceTreeSortInfoList().addAll(this.getDeviceTreeSortInfoList());
		eaApp.setCurAlarmSelectedIndex(this.getCurAlarmSelectedIndex());
		eaApp.setCurAttachSelectedIndex(this.getCurAttachSelectedIndex());
		eaApp.setCurSelectedIndex(this.getCurSelectedIndex());
		eaApp.setControllers(this.controllers);
		eaApp.setCurControllerSelectedIndex(this.mCurControllerSelectedIndex);
	}
}
