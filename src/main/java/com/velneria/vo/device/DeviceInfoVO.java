/*
 * Holds one device's record: fields marked @Column name their columns in t_deviceinfo, and the
 * other fields hold extra state such as lists, floor, and the most recent task. Several getters
 * replace a null with "" or an empty list and store it, so callers always get a non-null value
 * back. equals matches devices by MAC address ignoring case, and compareTo orders them by MAC as
 * stored. cloneDeviceInfo copies selected state from another instance into this one.
 * getDisplayName chooses the label from remark, then title, then MAC.
 */
package com.velneria.vo.device;

import com.velneria.vo.asyncJson.device.JsonDeviceAttachInfo;
import com.velneria.vo.asyncJson.device.JsonDeviceTaskRetInfo;
import com.velneria.vo.attach.AttachmentInfo;
import com.velneria.vo.base.AbstractVO;
import com.velneria.vo.time.AlarmInfo;
import com.velneria.vo.time.DelayInfo;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "t_deviceinfo")
public class DeviceInfoVO extends AbstractVO implements Comparable<DeviceInfoVO>, Serializable {
	
	@Column(name="id")
	@Id
	private int id;
	
	@Column(name="locked")
	private boolean locked;
	
	@Column(name="isNewDevice")
	private boolean isNewDevice;
	@Column(length=30,name="ssid")
	private String ssid;
	@Column(name="deviceState")
	private boolean deviceState;
	@Column(length=30,name="deviceTitle")
	private String deviceTitle;
	@Column(length=30,name="deviceMac")
	private String deviceMac;
	@Column(length=30,name="imgPath")
	private String imgPath;
	@Column(name="ipAddress")
	private String ipAddress;
	@Column(name="roleCode")
	private String roleCode;
	@Column(name="turnOn")
	private boolean turnOn;
	/**
	 * The column is declared with an explicit float type.
	 */
	@Column(name="temperature",type="float")
	private float temperature;
	@Column(name="userName")
	private String userName;
	
	/**
	 * Stays at Integer.MIN_VALUE until setIndex is called.
	 */
	private int index=Integer.MIN_VALUE;
	private List<AlarmInfo> alarmList;
	private int logCount;
	
	private String deviceFloor;
	
	private String deivcePosition;
	
	private String place;
	
	private String floor;
	
	private boolean isTop;
	private DelayInfo delayInfo;
	
	public String getDeviceFloor() {
		return deviceFloor;
	}
	public void setDeviceFloor(String deviceFloor) {
		this.deviceFloor = deviceFloor;
	}
	public String getDeivcePosition() {
		return deivcePosition;
	}
	public void setDeivcePosition(String deivcePosition) {
		this.deivcePosition = deivcePosition;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getFloor() {
		// Stores "" in place of null, so later reads return that same empty string rather than
		// null.
		if(floor==null){
			floor="";
		}
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	// 设备的附件信息：
	private JsonDeviceAttachInfo attachment;
	public JsonDeviceAttachInfo getAttachment() {
		return attachment;
	}
	public void setAttachment(JsonDeviceAttachInfo attachment) {
		this.attachment = attachment;
	}
	public int getLogCount() {
		return logCount;
	}
	public void setLogCount(int logCount) {
		this.logCount = logCount;
	}
	private String deviceRemark;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDeviceMac() {
		return deviceMac;
	}
	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}
	public String getDeviceTitle() {
		// Stores "" in place of null; cloneDeviceInfo and getDisplayName depend on this getter
		// never returning null.
		if(deviceTitle==null){
			deviceTitle="";
		}
		return deviceTitle;
	}
	public boolean isTop() {
		return isTop;
	}
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}
	public void setDeviceTitle(String deviceTitle) {
		this.deviceTitle = deviceTitle;
	}
	public String getDeviceRemark() {
		// Stores "" in place of null, so getDisplayName can test for emptiness without a null
		// check failing.
		if(deviceRemark==null){
			deviceRemark="";
		}
		return deviceRemark;
	}
	public void setDeviceRemark(String deviceRemark) {
		this.deviceRemark = deviceRemark;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public boolean isTurnOn() {
		return turnOn;
	}
	public void setTurnOn(boolean turnOn) {
		this.turnOn = turnOn;
	}
	private String phoneTitle;
	public String getPhoneEns() {
		return phoneEns;
	}
	public void setPhoneEns(String phoneEns) {
		this.phoneEns = phoneEns;
	}
	private String deviceType;
	private String phoneEns;
	public String getDeviceType() {
		// Stores "" in place of null; cloneDeviceInfo copies this normalized value.
		if(deviceType==null){
			deviceType="";
		}
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	private String deviceOwnerPhone;
	public String getDeviceOwnerPhone() {
		return deviceOwnerPhone;
	}
	public void setDeviceOwnerPhone(String deviceOwnerPhone) {
		this.deviceOwnerPhone = deviceOwnerPhone;
	}

	public boolean getDeviceState() {
		return deviceState;
	}
	public void setDeviceState(boolean deviceState) {
		this.deviceState = deviceState;
	}
	public String getPhoneOSType() {
		return phoneOSType;
	}
	public void setPhoneOSType(String phoneOSType) {
		this.phoneOSType = phoneOSType;
	}
	public String getPhoneTitle() {
		return phoneTitle;
	}
	public void setPhoneTitle(String phoneTitle) {
		this.phoneTitle = phoneTitle;
	}
	//取得设备创建时间
	private Date regTime;
	private String phoneOSType;
	public Date getRegTime() {
		return regTime;
	}
	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}
	public List<AlarmInfo> getAlarmList() {
		// Creates and keeps an empty list on first read, so items added through the returned list
		// remain on this object.
		if(alarmList==null){
			alarmList=new ArrayList<AlarmInfo>();
		}
		return alarmList;
	}
	public void setAlarmList(List<AlarmInfo> alarmList) {
		this.alarmList = alarmList;
	}
	public DelayInfo getDelayInfo() {
		return delayInfo;
	}
	private boolean isLocal;
	public boolean isLocal() {
		return isLocal;
	}
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	public void setDelayInfo(DelayInfo delayInfo) {
		this.delayInfo = delayInfo;
	}

	public String getRoleCode() {
		return roleCode;

	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public float getTemperature() {
		return temperature;
	}
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	private JsonDeviceTaskRetInfo recentlyTask;
	public JsonDeviceTaskRetInfo getRecentlyTask() {
		return recentlyTask;
	}
	public void setRecentlyTask(JsonDeviceTaskRetInfo recentlyTask) {
		this.recentlyTask = recentlyTask;
	}
	public boolean isNewDevice() {
		return isNewDevice;
	}
	public void setNewDevice(boolean isNewDevice) {
		this.isNewDevice = isNewDevice;
	}
	
	private List<AttachmentInfo> attachmentList;

	public List<AttachmentInfo> getAttachmentList() {
		// Creates and keeps an empty list on first read, so additions made through the returned
		// list are not lost.
		if(attachmentList==null){
			attachmentList=new ArrayList<AttachmentInfo>();
		}
		return attachmentList;
	}
	public void setAttachmentList(List<AttachmentInfo> attachmentList) {
		this.attachmentList = attachmentList;
	}
	@Override
	public boolean equals(Object dest){
		boolean result=false;
		// Any DeviceInfoVO or subclass instance passes this check; both deviceMac values must be
		// non-null, or toLowerCase throws NullPointerException.
		if(dest!=null&&DeviceInfoVO.class.isInstance(dest)){
			DeviceInfoVO temp=(DeviceInfoVO)dest;
			// MACs are compared after lower-casing, so "AA:BB" equals "aa:bb".
			result=this.deviceMac.toLowerCase().equals(temp.getDeviceMac().toLowerCase());
		}
		return result;
	}
	@Override
	public int compareTo(DeviceInfoVO dest) {
		// Compares the stored MAC strings in String natural order, case as given, so "AA" sorts
		// before "aa"; a null MAC on either side throws.
		return this.deviceMac.compareTo(dest.getDeviceMac());
	}
	/**
	 * Copies state fields from info, including id, power, lock, role, ssid, temperature, type, IP,
	 * and the new-device flag. MAC, remark, user name, lists, and floor fields are left as they
	 * are. It returns true on every call.
	 */
	public boolean cloneDeviceInfo(DeviceInfoVO info){
		this.id=info.getId();
		this.deviceState=info.getDeviceState();
		// An empty incoming title keeps the current one: a local title "Lamp" survives when info's
		// title is "".
		if(info.getDeviceTitle()!=null&&!info.getDeviceTitle().equals("")){
			this.deviceTitle=info.getDeviceTitle();
		}
		this.deviceType=info.getDeviceType();
		this.ipAddress=info.getIpAddress();
		this.locked=info.isLocked();
		this.roleCode=info.getRoleCode();
		this.ssid=info.getSsid();
		this.temperature=info.getTemperature();
		this.turnOn=info.isTurnOn();
		this.deviceType=info.getDeviceType();
		this.isNewDevice=info.isNewDevice();
		return true;
	}
	/**
	 * Uses the first non-empty value of remark, title, and MAC. For example, remark "" with title
	 * "Lamp" gives "Lamp". If both are empty, the MAC is returned even when it is null.
	 */
	public String getDisplayName(){
		String name=getDeviceRemark();
		if(name==null||name.equals("")){
			name=getDeviceTitle();
		}
		if(name==null||name.equals("")){
			name=getDeviceMac();
		}
		return name;
	}
}
