/*
 * A configuration entry that annotations map to table t_mding_config, with column lengths set for
 * its text fields. equals identifies entries by id, but compareTo orders them by gesture. So
 * sorting a list arranges entries by gesture, while List.contains matches on id.
 */
package com.velneria.vo.mding.config;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

@Table(name="t_mding_config")
public class MConfigInfoVO extends AbstractVO implements Comparable<MConfigInfoVO>{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The primary key is also the only field that equals compares.
	 */
	@Column(name="id")
	@Id
	private int id;
	
	@Column(name="title",length=20)
	private String title;
	
	@Column(name="version",length=20)
	private String version;
	
	@Column(name="gesture")
	private int gesture =0;
	
	@Column(name="image",length=20)
	private String image;
	
	@Column(name="type")
	private int type;
	
	@Column(name="packageName",length=60)
	private String packageName;
	
	@Column(name="isOpen")
	private boolean isOpen;
	
	@Column(name="userName",length=30)
	private String userName;
	
	@Column(name="deviceMac",length=30)
	private String deviceMac;
	
	@Column(name="settingId",length=30)
	private String settingId;
	
	@Column(name="functionName",length=30)
	private String functionName;
	
	@Column(name="functionState")
	private int functionState;
	
	@Column(name="position")
	private int position;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getGesture() {
		return gesture;
	}

	public void setGesture(int gesture) {
		this.gesture = gesture;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public int getFunctionState() {
		return functionState;
	}

	public void setFunctionState(int functionState) {
		this.functionState = functionState;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}


	@Override
	public boolean equals(Object obj) {
		// Returns true only when obj is an MConfigInfoVO with the same id; a null obj gives false,
		// and so does another type, because the failed cast is caught.
		boolean isEquals = false;
		if(obj !=null){
			try{
				MConfigInfoVO tempInfo = (MConfigInfoVO )obj;
				if(this.id == tempInfo.getId())
					isEquals =true;
				else
					isEquals = false;
			}catch(Exception e){
				
			}
		}
		return isEquals;
	}
	

	@Override
	public int compareTo(MConfigInfoVO other) {		
		// Sorts ascending by gesture: gestures 3 and 5 give a negative result, so the entry with 3
		// comes first; equal gestures compare as 0 even when the ids differ.
		return Integer.valueOf(gesture).compareTo(other.getGesture());
	}
	

}
