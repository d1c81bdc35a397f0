/*
 * Checks internet reachability in two stages: connect requires an active network, then
 * requestStart launches a Get thread that opens and closes a socket to a host and port read from a
 * system property. requestStart polls the isConnectted and isBreak flags, which that thread sets,
 * so it returns when the socket opens, the thread ends or mWaitTime runs out. A positive result is
 * then confirmed with isAvailable.
 */
package com.zalveto.commons;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Socket;

public class ConnectInterNetUtil {

	ConnectivityManager mConManager;

	int mWaitTime;

	boolean isBreak = false;

	private boolean isConnectted;

	public ConnectInterNetUtil(ConnectivityManager conManager, int waitTime) {

		mConManager = conManager;

		mWaitTime = waitTime;
	}

	public boolean connect() {

		NetworkInfo networkInfo = mConManager.getActiveNetworkInfo();

		boolean isConnected = false;

		// 网络已连接上的情况下
		if (networkInfo != null) {

			try {
				isConnected = requestStart();
			} catch (Exception e) {
				System.out.println("exp:" + System.currentTimeMillis());
				isConnected = false;
			}

			// 如果能连接上服务器则网络正常
			if (isConnected) {

				isConnected = networkInfo.isAvailable();
			}
		}
		return isConnected;
	}

	public boolean requestStart() {

		isConnectted = false;
		isBreak = false;
		Get get = new Get();
		get.start();
		int time = 0;
		// Polls every 20 ms: a wait time of 1000 allows 50 sleeps; an interrupt sets time to the
		// limit and ends the wait at once.
		while (!isConnectted && time < mWaitTime && !isBreak) {
			try {
				Thread.sleep(20);
				time += 20;
			} catch (InterruptedException e) {
				time = mWaitTime;
			}
		}
		return isConnectted;
	}

	public boolean requestByHttpGet() throws Exception {

		boolean isSucc = false;
		System.out.println("start:" + System.currentTimeMillis());

		Socket socket;
		do {
			String[] server = System.getProperty("easmartpower.server", "service.example:80").split(":");
			socket = new Socket(server[0], Integer.parseInt(server[1]));
			if (socket != null) {
				isSucc = true;
				isConnectted = true;
				socket.close();
				break;
			}
		} while (!isConnectted);

		System.out.println("end " + System.currentTimeMillis());
		return isSucc;
	}

	class Get extends Thread {

		@Override
		public void run() {
			try {
				requestByHttpGet();
			} catch (Exception e) {
				isConnectted = false;
			}
			isBreak = true;
		}
	}
}
