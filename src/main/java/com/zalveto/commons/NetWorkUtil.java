/*
 * Static helpers for device identity and network state, built on WifiManager, ConnectivityManager,
 * TelephonyManager and Environment. Several block the caller: getLocalMacAddress may sleep while
 * Wi-Fi switches on, getCPUSerial runs a shell command, getServerIP resolves a host name,
 * getWIFILocation posts JSON over HTTP, and the isConnectInternet variants delegate a timed probe
 * to ConnectInterNetUtil. Errors are swallowed and turned into fallback values such as an empty
 * string, null, false or a default serial.
 */
package com.zalveto.commons;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import cn.jpush.android.api.JPushInterface;

import com.velneria.vo.info.PhoneInfo;
import com.zalveto.easylink.utils.EasyLinkWifiManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetWorkUtil {

	// 服务器版本
	public final static String SERVER_ADDRESS = System.getProperty("easmartpower.server", "server.example");
	public final static int SERVER_PORT = 80;
	public final static String SERVER_URL = "http://" + SERVER_ADDRESS + "/service.inf";
	public final static String FAQ = "http://server.example/FAQ.html";
	public final static String FAQ_EN = "http://server.example:80/faq.do?code=en&type=1";
	/**
	 * These wait values are handed to ConnectInterNetUtil by isConnectInternet(Context); the
	 * larger one is used when the device reports mobile network info.
	 */
	private final static int DEFAULT_WAITTIME = 3000;
	private final static int DEFAULT3G_WAITTIME = 5000;
	/**
	 * Returned by getCPUSerial when no Serial line is found or reading fails.
	 */
	private final static String DEFAULT_CPUNUM = "0000000000000000";

	public static String getLocalMacAddress(Context context) {
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			int wiffState = wifi.getWifiState();
			// Wi-Fi is switched on if needed so the connection info can be read; the state saved
			// in wiffState decides at the end whether to switch it back off.
			if (wiffState != WifiManager.WIFI_STATE_ENABLED) {
				wifi.setWifiEnabled(true);
			}
			long maxWaitTime = 3;
			int loopIndex = 0;
			// Polls once a second and stops as soon as the state is enabled or enabling, or after
			// three sleeps, so the caller can block for about three seconds.
			while (wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
				Thread.currentThread().sleep(1000);
				loopIndex++;
				if (loopIndex == maxWaitTime) {
					break;
				}
			}
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
			if (wiffState != WifiManager.WIFI_STATE_ENABLED) {
				wifi.setWifiEnabled(false);
			}
		} catch (Exception ex) {
			macAddress = "";
		}
		return macAddress;

	}

	/***
	 * 判断sd卡是否存在
	 * **/
	public static boolean checkSDCardExists() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	/***
	 * 获取手机的识别码(JPush的udid，没有时使用mac地址)，并填入mac地址和手机号码
	 * **/
	public static String getPhoneInfo(Context context, PhoneInfo phoneInfo) {
		// JPush's device id is preferred; when it is null the Wi-Fi MAC is used as the id. The MAC
		// is read on every call, so this method can also toggle Wi-Fi and block.
		String imsecard = JPushInterface.getUdid(context);
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String tempMac = null;
		if (tempMac == null) {
			tempMac = getLocalMacAddress(context);
		}
		if (imsecard == null) {
			imsecard = tempMac;
		}

		phoneInfo.setImseCode(imsecard);
		phoneInfo.setMacAddress(tempMac);
		// getLine1Number can be null or empty depending on the SIM, and is stored unchanged.
		String simNo = phoneMgr.getLine1Number();// 手机号码
		phoneInfo.setPhoneNumber(simNo);
		return imsecard;
	}

	/***
	 * 返回cpu的序列号
	 * ****/
	public static String getCPUSerial() {
		String str = "", strCPU = "", cpuAddress = DEFAULT_CPUNUM;
		try {
			// Only the first 99 lines are scanned; the first line containing Serial wins, and end
			// of output stops the scan with the default kept.
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// 查找CPU序列号
		for (int i = 1; i < 100; i++) {
			// The text after the first colon is trimmed; a line with no colon gives indexOf -1, so
			// substring starts at 0 and the whole trimmed line is returned.
			str = input.readLine();
			if (str != null) {
				// 查找到序列号所在行
				if (str.indexOf("Serial") > -1) {
					// 提取序列号
					strCPU = str.substring(str.indexOf(":") + 1, str.length());
					// 去空格
					cpuAddress = strCPU.trim();
					break;
				}
			} else {
				// 文件结尾
				break;
			}
		}
		} catch (IOException ex) {
			// 赋予默认值
			ex.printStackTrace();
		}
		return cpuAddress;
	}

	/**
	 * Sends a HEAD request with the given connect timeout and reports true for 200, 206 or 404, so
	 * a server that answers not-found still counts as reachable; every exception yields false.
	 */
	private static boolean checkT_Network(String serverUrl, int timerout) {

		boolean newWorkOk_Flag = false;
		HttpURLConnection conn = null;
		URL url;
		try {
			url = new URL(serverUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Connection", "Close");
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(timerout);
			conn.connect();
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				newWorkOk_Flag = true;
			}

		} catch (MalformedURLException e) {
			// 地址错误
		} catch (ProtocolException e) {
			// 协议错误
		} catch (IOException e) {
			// 链接出错
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return newWorkOk_Flag;
	}

	/**
	 * 功 能: 检查网络-WIFI
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean checkWifiState(Context ctx) {
		WifiManager localWifiManager = null;

		localWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = localWifiManager.getConnectionInfo();
		// Connected means Wi-Fi is enabled and has a non-zero IP address; with no connection info
		// the address is taken as 0, so the result is false.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		boolean isWifiConnect = localWifiManager.isWifiEnabled() && ipAddress != 0;

		return isWifiConnect;
	}
	
	/**
	 * wifi ssid
	 * @param ctx
	 * @return
	 */
	public static String getWifiSSID(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		boolean isWifiConnect = wifiManager.isWifiEnabled() && ipAddress != 0;

		// Stays empty unless the same enabled-and-has-IP test passes; the value then goes through
		// EasyLinkWifiManager.removeSSIDQuotes.
		String ssid = ""; 
		if (isWifiConnect) {
			ssid = wifiInfo.getSSID();
		}
		return EasyLinkWifiManager.removeSSIDQuotes(ssid);
	}

	/***
	 * 获取wifi地址(AP)
	 * **/
	public static Location getWIFILocation(String mac) {
		DefaultHttpClient httpClient = new DefaultHttpClient();// 创建httpclient
		// 定义post请求
		HttpPost httppost = new HttpPost("http://www.google.com/loc/json");
		// 存储JSON数据
		JSONObject holder = new JSONObject();
		Location loc = null;
		try {
			// 存储JSON数据
			holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");
			JSONArray array = new JSONArray();

			// A null or blank mac sends an empty wifi_towers array; otherwise one entry is sent
			// with a fixed signal strength of 8 and age 0.
			if (mac != null && mac.trim().length() > 0) {
				JSONObject current_data = new JSONObject();

				current_data.put("mac_address", mac);// wifi发射出来的mac,SSID
				current_data.put("signal_strength", 8);// wifi 信号强度
				current_data.put("age", 0);
				array.put(current_data);

			}

			holder.put("wifi_towers", array);
			StringEntity se = new StringEntity(holder.toString());// 设置请求参数
			httppost.setEntity(se);

			HttpParams httpParameters = new BasicHttpParams();
			// The same 20000 ms applies to the socket read as well as the connect.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);// 设置请求超时20秒
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
			httppost.setParams(httpParameters);

			HttpResponse response = httpClient.execute(httppost);
			// Only a 200 reply that contains a location object yields a Location, with provider
			// network; any other status, parse error or I/O error returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject location = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONObject("location");
				loc = new Location("network");
				loc.setLatitude(location.getDouble("latitude"));
				loc.setLongitude(location.getDouble("longitude"));
			}

		} catch (Exception e) {
			// 请求失败的情况：
		}
		return loc;
	}

	/**
	 * 返回服务器域名对应的InetAddress对象
	 */
	public static InetAddress getServerIP(String url) {
		// Returns null when the name cannot be resolved; the lookup may block on DNS.
		InetAddress myServer = null;
		try {
			myServer = InetAddress.getByName(url);
		} catch (UnknownHostException e) {
			System.out.println(e.getMessage());
		}
		return myServer;
	}

	/***
	 * 判断是否有网络
	 * 
	 * @return
	 */
	public static boolean isConnect(Activity act) {
		boolean result = false;
		ConnectivityManager cm;
		cm = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			// True when an active network exists and reports available; no request is sent, so
			// this does not show that any server is reachable.
			if (networkinfo != null && networkinfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	// 判断URL连接是否有效
	/** 是否连接 **/
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		boolean isConnected = false;
		// With no active network the probe is skipped and false is returned.
		if (networkInfo != null) {
			int wait = DEFAULT_WAITTIME;
			// getNetworkInfo(TYPE_MOBILE) is non-null on a device with a mobile interface even
			// while Wi-Fi is the active network, so such devices get the 5000 wait.
			NetworkInfo netWorkinfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netWorkinfo != null) {
				wait = DEFAULT3G_WAITTIME;
			}

			ConnectInterNetUtil connect = new ConnectInterNetUtil(conManager, wait);
			isConnected = connect.connect();
		}
		return isConnected;
	}
	
	/**
	 * mobile网络是否为GPRS、CDMA或EDGE类型
	 * @param context
	 * @return
	 */
	public static boolean isMobile(Context context) {
		boolean isMobile = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo msgInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (msgInfo != null) {
        	if (msgInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only the GPRS, CDMA and EDGE subtypes give true; any other subtype, or no mobile
                // network info, gives false.
                switch (msgInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    isMobile = true;
                    break;
                default:
                    isMobile = false;
                }
        	}
        }

        return isMobile;
	}

	// 判断URL连接是否有效
	/** 是否连接 **/
	public static boolean isConnectInternet(Context context, int timeOut) {
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		boolean isConnected = false;
		if (networkInfo != null) {
			conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Works like the other isConnectInternet, but the caller picks the wait instead of
			// 3000 or 5000.
			ConnectInterNetUtil connect = new ConnectInterNetUtil(conManager, timeOut);
			isConnected = connect.connect();
		}
		return isConnected;
	}

	/** 是否连接WIFI **/
	public static boolean isConnectWifi(Context ctx) {
		WifiManager wifi_service = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		if (wifi_service == null) {
			return false;
		}
		return checkWifiState(ctx);
	}

	/*** 当前wifi网关的ip地址 */
	public static String getIPAddress(Context ctx) {
		WifiManager wifi_service = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		// 获取DhcpInfo对象 此对象包括了ip地址，子网网址等
		DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
		// Returns the gateway of the current DHCP lease, not this device's own address, formatted
		// as a dotted IPv4 string.
		return Formatter.formatIpAddress(dhcpInfo.gateway);
	}

}
