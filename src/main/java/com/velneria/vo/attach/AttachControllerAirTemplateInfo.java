/*
 * Records the default state shown for an air-conditioner template. This covers the starting
 * temperature, whether the mode, wind speed and wind direction controls are usable, and the
 * default value for each of those three. It is a plain serializable holder with getter and setter
 * pairs and no logic of its own.
 */
package com.velneria.vo.attach;

import com.velneria.vo.enums.EAAirEnum;

import java.io.Serializable;

/**
 * 空调模板的的默认状态信息
 */
public class AttachControllerAirTemplateInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given with no range check; an unset holder reads 0.
	 */
	private int defaultTemperature;// 温度的默认显示
	/**
	 * The flags default to false and the enum fields to null until set, so a fresh holder reports
	 * every control as disabled with no default chosen.
	 */
	private boolean isModelEnable;// 模式是否有效
	private boolean isWindSpeedEnable;// 风速是否有效
	private boolean isWindDirEnable;// 风向是否有效
	private EAAirEnum.ModelEnum defaultModel;// 默认的模式
	private EAAirEnum.WindEnum defaultWindDir;// 默认的风向
	private EAAirEnum.WSpeedEnum defaultWindSpeed;// 默认的风速

	public int getDefaultTemperature() {
		return defaultTemperature;
	}

	public void setDefaultTemperature(int defaultTemperature) {
		this.defaultTemperature = defaultTemperature;
	}

	public boolean isModelEnable() {
		return isModelEnable;
	}

	public void setModelEnable(boolean isModelEnable) {
		this.isModelEnable = isModelEnable;
	}

	public boolean isWindSpeedEnable() {
		return isWindSpeedEnable;
	}

	public void setWindSpeedEnable(boolean isWindSpeedEnable) {
		this.isWindSpeedEnable = isWindSpeedEnable;
	}

	public boolean isWindDirEnable() {
		return isWindDirEnable;
	}

	public void setWindDirEnable(boolean isWindDirEnable) {
		this.isWindDirEnable = isWindDirEnable;
	}

	public EAAirEnum.ModelEnum getDefaultModel() {
		return defaultModel;
	}

	public void setDefaultModel(EAAirEnum.ModelEnum defaultModel) {
		this.defaultModel = defaultModel;
	}

	public EAAirEnum.WindEnum getDefaultWindDir() {
		return defaultWindDir;
	}

	public void setDefaultWindDir(EAAirEnum.WindEnum defaultWindDir) {
		this.defaultWindDir = defaultWindDir;
	}

	public EAAirEnum.WSpeedEnum getDefaultWindSpeed() {
		return defaultWindSpeed;
	}

	public void setDefaultWindSpeed(EAAirEnum.WSpeedEnum defaultWindSpeed) {
		this.defaultWindSpeed = defaultWindSpeed;
	}

}
