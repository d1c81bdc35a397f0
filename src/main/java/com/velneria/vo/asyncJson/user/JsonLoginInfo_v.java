/*
 * Holds the login values a client sends: comType, username, password, ens, mobile OS and lanage,
 * with a clone that builds a separate copy of them.
 */
package com.velneria.vo.asyncJson.user;

import com.velneria.vo.json.BaseJsonInfo;

import java.io.Serializable;

public class JsonLoginInfo_v extends BaseJsonInfo implements Serializable,
		Cloneable {

	private static final long serialVersionUID = 1L;
	private String comType;
	private String username;
	private String passwd;
	private String ens;
	private String mobileOS;
	private String lanage;

	public String getComType() {
		return comType;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getEns() {
		return ens;
	}

	public void setEns(String ens) {
		this.ens = ens;
	}

	public String getMobileOS() {
		return mobileOS;
	}

	public void setMobileOS(String mobileOS) {
		this.mobileOS = mobileOS;
	}

	public String getLanage() {
		return lanage;
	}

	public void setLanage(String lanage) {
		this.lanage = lanage;
	}

	@Override
	public JsonLoginInfo_v clone() {
		JsonLoginInfo_v info = new JsonLoginInfo_v();
		info.setUsername(username);
		info.setPasswd(passwd);
		info.setEns(ens);
		info.setMobileOS(mobileOS);
		info.setLanage(lanage);
		info.setComType(comType);
		return info;
	}
}
