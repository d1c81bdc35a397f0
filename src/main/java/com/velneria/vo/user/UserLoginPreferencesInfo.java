package com.velneria.vo.user;

/**
 * 登录信息（保存在SharedPreferences中）
 */
public class UserLoginPreferencesInfo {
	/**
	 * Not Serializable. userMobile and userNike have setters only.
	 */
	private String userName;
	private String password;
	private String sessionId;
	/**
	 * Both flags are false until set.
	 */
	private boolean rember;
	private boolean autoLogin;
	private String userMobile;
	private String userNike;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isRember() {
		return rember;
	}

	public void setRember(boolean rember) {
		this.rember = rember;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setUserNike(String userNike) {
		this.userNike = userNike;
	}
}
