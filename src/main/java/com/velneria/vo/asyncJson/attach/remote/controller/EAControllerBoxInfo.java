package com.velneria.vo.asyncJson.attach.remote.controller;

import com.zalveto.utils.CommonAcy;

import java.io.Serializable;

/**
 * 遥控附件的报文，acy带完整的红外字段
 */
public class EAControllerBoxInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Field names, o_c included, are the JSON keys, so renaming one changes the message.
	 */
	private String cmd;// 命令，3为查询/操作
	private String os;// 手机系统，1为Android
	private String did;// 设备mac
	private String sid;// 手机标识
	private String lk;// 1锁定 2解锁
	private String o_c;// 1打开 2关闭
	private String ckcd;
	private String name;
	/**
	 * Same fields as EaBoxInfo; only acy's declared type differs, so both must change together.
	 */
	private CommonAcy acy;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getLk() {
		return lk;
	}

	public void setLk(String lk) {
		this.lk = lk;
	}

	public String getO_c() {
		return o_c;
	}

	public void setO_c(String o_c) {
		this.o_c = o_c;
	}

	public String getCkcd() {
		return ckcd;
	}

	public void setCkcd(String ckcd) {
		this.ckcd = ckcd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CommonAcy getAcy() {
		return acy;
	}

	public void setAcy(CommonAcy acy) {
		this.acy = acy;
	}
}
