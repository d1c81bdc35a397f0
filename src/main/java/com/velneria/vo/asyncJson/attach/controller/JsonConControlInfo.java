package com.velneria.vo.asyncJson.attach.controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制器的智能模式信息，flag为模式Id
 */
public class JsonConControlInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	private String code;

	private String text2;

	private String text3;

	private String flag;

	private String fileName;

	/**
	 * Gson leaves this null when the JSON has no keys; read it through getKeys.
	 */
	private List<JsonConKeyValuesInfo> keys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<JsonConKeyValuesInfo> getKeys() {
		// Created on first access, so a reply without keys still gives a list, and additions to it
		// are kept.
		if (keys == null) {
			keys = new ArrayList<JsonConKeyValuesInfo>();
		}
		return keys;
	}
}
