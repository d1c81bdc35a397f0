package com.velneria.vo.json.udp;

import java.io.Serializable;

/**
 * 设备对UDP广播的应答
 */
public class UDPReturnInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mac;
	private String ip;
	/**
	 * An int that is never set stays 0, which reads as unlocked and closed under these flags.
	 */
	private int lk;// 1锁定
	private int o_c;// 1打开

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getLk() {
		return lk;
	}

	public void setLk(int lk) {
		this.lk = lk;
	}

	public int getO_c() {
		return o_c;
	}

	public void setO_c(int o_c) {
		this.o_c = o_c;
	}
}
