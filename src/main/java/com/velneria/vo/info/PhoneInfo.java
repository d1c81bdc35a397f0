package com.velneria.vo.info;

/**
 * 手机信息：识别码、mac地址和手机号码
 */
public class PhoneInfo {
	/**
	 * Only imseCode can be read back; macAddress and phoneNumber have setters only.
	 */
	private String imseCode;
	private String macAddress;
	private String phoneNumber;

	public String getImseCode() {
		return imseCode;
	}

	public void setImseCode(String imseCode) {
		this.imseCode = imseCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
