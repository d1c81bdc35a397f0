/*
 * Stand-in for the Wi-Fi setup SDK's EasyLinkWifiManager: only the SSID helper the app calls.
 */
package com.zalveto.easylink.utils;

public class EasyLinkWifiManager {

	/* "MyWifi" (quoted, as WifiInfo reports it) -> MyWifi */
	public static String removeSSIDQuotes(String ssid) {
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
