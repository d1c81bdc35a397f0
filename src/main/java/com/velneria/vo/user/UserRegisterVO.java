package com.velneria.vo.user;

/**
 * 手机绑定/注册时输入的信息
 */
public class UserRegisterVO {
	/**
	 * Fields start null until set. The class is not Serializable.
	 */
	private String mobilenumber;

	private String pw;

	private String verCode;

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
}
