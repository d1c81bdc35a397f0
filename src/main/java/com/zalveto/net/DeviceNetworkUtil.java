/*
 * Finds devices on the local network by UDP broadcast and talks to them. sendPackage binds a
 * socket and starts two threads that share it: one repeatedly broadcasts a fixed probe, the other
 * forwards every reply string to the Handler. pauseSendPackage and resumeSendPackage toggle
 * per-thread flags guarded by wait/notify, and stopSendPackage ends both through isStop and
 * closing the socket. Separate one-shot threads query or operate a single device through
 * CommunicationsDevice and post the outcome to the same Handler under MESSAGE_KEY, tagged with a
 * what code.
 */
package com.zalveto.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.attach.remote.EaBoxInfo;
import com.velneria.vo.asyncJson.attach.remote.JsonAcyInterface;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.json.udp.UDPReturnInfo;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.utils.CommunicationsDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * 通过UDP广播在局域网内查找设备，并与设备进行通信
 */
public class DeviceNetworkUtil {
	public static final String MESSAGE_KEY = "msg";
	private static final String UDP_MESSAGE = "EABOX";
	private Handler mHandler;
	private InetAddress group;
	private boolean isStop;
	private DatagramSocket socket;
	private int localPort = 8013;
	private int destPort = 8090;
	private SendServerThread sendThread;
	private ReceiveServerThread receiveThread;
	private int defaultSpaceTime = 2500;

	public DeviceNetworkUtil(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 启动线程广播扫描设备并接收返回
	 */
	public boolean sendPackage() {
		try {
			// The target comes from the easmartpower.box system property, defaulting to the
			// limited broadcast address; an unknown host is ignored and group keeps its earlier
			// value.
			group = InetAddress.getByName(System.getProperty("easmartpower.box", "255.255.255.255"));
		} catch (UnknownHostException e1) {
		}
		boolean isSuccess = false;
		// Retries random ports 0 to 7999 until one binds, since a port may be taken; the loop only
		// exits with isSuccess true, so this returns true.
		while (!isSuccess) {
			try {
				localPort = new Random().nextInt(8000);
				socket = new DatagramSocket(localPort);
				socket.setBroadcast(true);
				isSuccess = true;
			} catch (SocketException e) {
				isSuccess = false;
			}
		}
		// Reset before starting the threads so that a new discovery run can follow a stopped one.
		isStop = false;
		sendThread = new SendServerThread(defaultSpaceTime);
		sendThread.start();
		receiveThread = new ReceiveServerThread();
		receiveThread.start();
		return isSuccess;
	}

	/**
	 * The interval is stored in the field, so later calls to sendPackage() keep using it.
	 */
	public boolean sendPackage(int space) {
		this.defaultSpaceTime = space;
		return sendPackage();
	}

	/**
	 * Callers should use this only after sendPackage, since both threads are joined. Closing the
	 * socket ends a blocked socket.receive, and resuming wakes threads that pauseSendPackage left
	 * waiting. This method always returns false.
	 */
	public boolean stopSendPackage() {
		boolean isSuccess = false;
		isStop = true;
		try {
			isStop = true;
			socket.close();
			sendThread.resumeMe();
			receiveThread.resumeMe();
			// A thread joining itself would wait forever, so the join is skipped when stop is
			// called from that thread.
			if (Thread.currentThread() != sendThread) {
				sendThread.join();
			}
			if (Thread.currentThread() != receiveThread) {
				receiveThread.join();
			}
		} catch (InterruptedException e) {
		}
		return isSuccess;
	}

	/**
	 * Only sets flags; each thread blocks at its next check, after its current sleep or, for the
	 * receiver, after its next packet arrives. Always returns false.
	 */
	public boolean pauseSendPackage() {
		boolean isSuccess = false;
		try {
			if (Thread.currentThread() != sendThread) {
				sendThread.pauseMe();
			}
			if (Thread.currentThread() != receiveThread) {
				receiveThread.pauseMe();
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * resumeMe clears the flag and notifies, waking a thread parked in wait(). Always returns
	 * false.
	 */
	public boolean resumeSendPackage() {
		boolean isSuccess = false;
		try {
			if (Thread.currentThread() != sendThread) {
				sendThread.resumeMe();
			}
			if (Thread.currentThread() != receiveThread) {
				receiveThread.resumeMe();
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * 用于解析从设备发送过来的UDP消息
	 */
	public static UDPReturnInfo getUDPReturnInfo(String jsonStr) {
		// If parsing throws, the empty object is returned. If parsing succeeds but the mac is
		// null, the parsed object is returned with its mac unchanged, because the exception is
		// caught after assignment.
		UDPReturnInfo udpReturn = new UDPReturnInfo();
		try {
			udpReturn = JsonUtil
					.readObjectFromJson(jsonStr, UDPReturnInfo.class);
			udpReturn.setMac(udpReturn.getMac().toLowerCase());
		} catch (Exception e) {
		}
		return udpReturn;
	}

	/**
	 * The device is always marked online; lk and o_c map to true only when they equal 1. Example:
	 * lk 1 and o_c 0 give locked and off.
	 */
	public static DeviceInfoVO getDeviceInfoFromUdpInfo(
			UDPReturnInfo boxInfo, String ssid) {
		DeviceInfoVO deviceInfo = new DeviceInfoVO();
		String deviceMac = boxInfo.getMac();
		deviceInfo.setDeviceMac(deviceMac);
		deviceInfo.setSsid(ssid);
		String ip = boxInfo.getIp();
		deviceInfo.setIpAddress(ip);
		deviceInfo.setDeviceState(true);
		int lk = boxInfo.getLk();
		int o_c = boxInfo.getO_c();
		boolean lockState = false;
		if (Integer.parseInt("1") == lk) {
			lockState = true;
		}
		boolean turnOnState = false;
		if (Integer.parseInt("1") == o_c) {
			turnOnState = true;
		}
		deviceInfo.setLocked(lockState);
		deviceInfo.setTurnOn(turnOnState);
		return deviceInfo;
	}

	/**
	 * 刷新设备信息
	 * 
	 * @param ip
	 * @param mac
	 * @param admin
	 * @param phoneEns
	 * @param what
	 * @return
	 */
	public boolean refreshDeviceInfo(final String ip, final String mac,
			final String admin, final String phoneEns, final int what) {
		// Returns true at once; the device's reply arrives later on the Handler with the caller's
		// what code.
		RefreshDeviceInfoThread dThread = new RefreshDeviceInfoThread(ip, mac,
				admin, phoneEns, what);
		dThread.start();
		return true;
	}

	/**
	 * 操作设备
	 * 
	 * @param ip
	 * @param mac
	 * @param phoneEns
	 * @param docode
	 * @return
	 */
	public boolean operateDevice(String ip, String mac, String phoneEns,
			String docode) {
		OperateDeviceThread dThread = new OperateDeviceThread(ip, mac, phoneEns,
				docode);
		dThread.start();
		return true;
	}

	public void sendInfraredKey(String ip, String mac, String phoneEns,
			JsonAcyInterface infraredInfo) {
	}

	/**
	 * Parses a hexadecimal string, for example "1A" gives 26; a non-hex string throws
	 * NumberFormatException.
	 */
	private int convert(String code) {
		return Integer.valueOf(code, 16);
	}

	/**
	 * 该部分是发送前打包数据的部分
	 * 
	 * @param cmd
	 * @return
	 */
	private byte[] getBytes(String cmd) {
		// Uses the platform default charset.
		return cmd.getBytes();
	}

	/**
	 * 将整型强制转换成16进制字符
	 * 
	 * @param i
	 * @return
	 */
	private String convertToHexString(int i) {
		return Integer.toHexString(i);
	}

	/**
	 * 将字节转换成16进制字符，其格式为：XX XX XX XX
	 * 
	 * @param bytes
	 * @param len
	 * @return
	 */
	private String convertToHexString(byte[] bytes, int len) {
		int n = 0;
		StringBuffer sb = new StringBuffer();
		for (byte b : bytes) {
			sb.append(convertToHexString(b));
			sb.append(" ");
			if (++n >= len) {
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Sends the probe, sleeps space milliseconds, then waits while paused. Any exception is
	 * swallowed, including the send failure after stop closes the socket, and the loop then sees
	 * isStop.
	 */
	class SendServerThread extends Thread {
		private boolean mPauseFlag;
		int space;

		public SendServerThread(int spaceTime) {
			this.space = spaceTime;
		}

		public void pauseMe() {
			mPauseFlag = true;
		}

		/**
		 * Synchronized because notify requires holding this thread object's monitor.
		 */
		public synchronized void resumeMe() {
			mPauseFlag = false;
			notify();
		}

		public void run() {
			while (!isStop) {
				byte[] message = getBytes(UDP_MESSAGE);// 向网络内发送的是固定的消息头
														// 表明要查询网内的eabox
				DatagramPacket p = new DatagramPacket(message, message.length,
						group, destPort);
				try {
					socket.send(p);
					Thread.sleep(space);
					synchronized (this) {
						while (mPauseFlag)
							wait();
					}
				} catch (Exception e) {
				}
				Log.i("myTag", "sending");
			}
			Log.i("myTag", "send over");
		}
	}

	class ReceiveServerThread extends Thread {
		private boolean mPauseFlag;

		public void pauseMe() {
			mPauseFlag = true;
		}

		public synchronized void resumeMe() {
			mPauseFlag = false;
			notify();
		}

		public void run() {
			Log.i("myTag", "run receive");
			while (!isStop) {
				// Replies longer than 1024 bytes are truncated to the buffer size.
				byte[] buffer = new byte[1024];
				DatagramPacket recPacket = new DatagramPacket(buffer,
						buffer.length);
				String returnMsg;
				Log.i("myTag", "receiving");
				try {
					socket.receive(recPacket);
					returnMsg = new String(buffer, 0, recPacket.getLength());
					Message msg = mHandler.obtainMessage();
					Bundle data = new Bundle();
					data.putString(MESSAGE_KEY, returnMsg);
					msg.setData(data);
					// Handlers look for what UDP_BROADCAST to recognise a discovery reply under MESSAGE_KEY.
					msg.what = ConstantInterface.UDP_BROADCAST;
					mHandler.sendMessage(msg);
					// Replies that arrive during this pause wait in the socket's receive buffer.
					Thread.currentThread().sleep(1000);// 接收到返回数据后线程sleep一段时间
					synchronized (this) {
						while (mPauseFlag)
							wait();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("looper error", DeviceNetworkUtil.this.toString());
				}
			}
		}
	}

	/**
	 * 该类查询box信息的单命令交互部分
	 * 
	 * 
	 */
	class RefreshDeviceInfoThread extends Thread {
		private String ip;
		private String mac;
		private String phoneEns;
		private String admin;
		private int what;

		public RefreshDeviceInfoThread(String ip, String mac, String admin,
				String phoneEns, int what) {
			this.ip = ip;
			this.mac = mac;
			this.admin = admin;
			this.phoneEns = phoneEns;
			this.what = what;
		}

		public void run() {
			EaBoxInfo ebi = new EaBoxInfo();
			ebi.setCmd("3");
			ebi.setOs("1");
			ebi.setDid(mac);
			ebi.setSid(phoneEns);
			CommunicationsDevice cd = new CommunicationsDevice();
			// Stays empty if the connection throws, so the Handler receives an empty string under
			// the same what code.
			String retJsonInfo = "";
			try {
				retJsonInfo = cd.connectToDeviceClient(ip, ebi);
			} catch (Exception e) {
			}
			try {
				Message msg = mHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString(DeviceNetworkUtil.MESSAGE_KEY, retJsonInfo);
				msg.setData(data);
				msg.what = what;
				// The message is posted only while the Handler has a Looper.
				if (mHandler.getLooper() != null) {
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据操作码设置设备的开关(o_c)或锁定(lk)状态
	 * 
	 * 
	 */
	class OperateDeviceThread extends Thread {
		private String ip;
		private String mac;
		private String phoneEns;
		private String docode;
		private int what;

		public OperateDeviceThread(String ip, String mac, String phoneEns,
				String docode) {
			this.ip = ip;
			this.mac = mac;
			this.phoneEns = phoneEns;
			this.docode = docode;
		}

		public void run() {
			// what is OPERATE_SINGLE_LOCALSUCC on success and OPERATE_SINGLE_LOCALTIMEOUT when senddata
			// throws; in the latter case the request object is sent back unchanged.
			what = ConstantInterface.OPERATE_SINGLE_LOCALSUCC;
			EaBoxInfo ebi = new EaBoxInfo();
			String lk = "";
			String o_c = "";
			// Codes 01 and 02 set o_c to 1 and 2, and 03 and 04 set lk to 1 and 2; any other code
			// leaves both empty.
			if ("01".equals(docode)) {
				o_c = "1";
			} else if ("02".equals(docode)) {
				o_c = "2";
			} else if ("03".equals(docode)) {
				lk = "1";
			} else if ("04".equals(docode)) {
				lk = "2";
			}
			ebi.setCmd("3");
			ebi.setOs("1");
			ebi.setDid(mac);
			ebi.setSid(phoneEns);
			ebi.setLk(lk);
			ebi.setO_c(o_c);
			CommunicationsDevice cd = new CommunicationsDevice();
			try {
				ebi = cd.senddata(ip, ebi);
			} catch (Exception e) {
				what = ConstantInterface.OPERATE_SINGLE_LOCALTIMEOUT;
			}
			Message msg = mHandler.obtainMessage();
			Bundle data = new Bundle();
			// putSerializable sends the reply object, or on timeout the request itself, as a
			// Serializable extra.
			data.putSerializable(DeviceNetworkUtil.MESSAGE_KEY, ebi);
			msg.setData(data);
			msg.what = what;
			if (mHandler.getLooper() != null) {
				mHandler.sendMessage(msg);
			}
		}
	}

}
