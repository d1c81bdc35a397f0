package com.zalveto.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velneria.vo.asyncJson.attach.remote.EaBoxInfo;
import com.velneria.vo.device.DeviceInfoVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.NetWorkUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import com.zalveto.stub.eabox.EABoxStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceNetworkUtilTest {
	/**
	 * Upper case as sent to the box; discovery hands it back lower-cased, while operate replies
	 * echo it unchanged.
	 */
	static final String MAC = "AC:CF:23:12:34:56";
	private EABoxStandIn box = new EABoxStandIn("127.0.0.1", MAC);
	private boolean boxRunning;
	/**
	 * Copy-on-write because the handler adds on the main looper while await iterates and removes;
	 * a plain list could throw ConcurrentModificationException.
	 */
	private final List<Message> received = new CopyOnWriteArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Keep a copy, because the looper recycles the delivered Message once handleMessage
			// returns.
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void startBox() throws Exception {
		// Cleared again in stopBox so the setting does not leak into later tests.
		System.setProperty("easmartpower.box", "127.0.0.1");
		box.start();
		// A test that stops the box itself clears this, so stopBox does not stop it twice.
		boxRunning = true;
	}

	@After
	public void stopBox() throws Exception {
		System.clearProperty("easmartpower.box");
		if (boxRunning) {
			box.stop();
		}
	}

	/**
	 * Polls up to 300 rounds of 30 ms (about 9 s). Each round idles the main looper so posted
	 * messages reach the handler. A match is removed, so a later await for the same what needs a
	 * new message.
	 */
	private Message await(int what) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : received) {
				if (m.what == what) {
					received.remove(m);
					return m;
				}
			}
			Thread.sleep(30);
		}
		throw new AssertionError("no message " + what);
	}

	@Test
	public void discoverFindsOnlineBoxAndStops() throws Exception {
		DeviceNetworkUtil util = new DeviceNetworkUtil(handler);
		util.sendPackage();
		String reply = await(114).getData().getString(DeviceNetworkUtil.MESSAGE_KEY);
		util.pauseSendPackage();
		util.resumeSendPackage();
		Thread.sleep(1500); // the receiver is back in receive() when the scan stops
		util.stopSendPackage();

		DeviceInfoVO device = DeviceNetworkUtil.getDeviceInfoFromUdpInfo(DeviceNetworkUtil.getUDPReturnInfo(reply), "home");
		assertEquals("ac:cf:23:12:34:56", device.getDeviceMac());
		assertEquals("127.0.0.1", device.getIpAddress());
		assertTrue(device.getDeviceState());
		assertFalse(device.isLocked());
		assertFalse(device.isTurnOn());
	}

	@Test
	public void operateSwitchesAndLocksBoxThenFailsWhenItIsGone() throws Exception {
		DeviceNetworkUtil util = new DeviceNetworkUtil(handler);
		// Each row is the operation code sent, then the o_c and lk the reply must carry; for
		// example "01" gives o_c "1" and lk "2".
		String[][] steps = { { "01", "1", "2" }, { "03", "1", "1" }, { "02", "2", "1" }, { "04", "2", "2" } };
		for (String[] step : steps) {
			util.operateDevice("127.0.0.1", MAC, "phone1", step[0]);
			EaBoxInfo reply = (EaBoxInfo) await(338).getData().getSerializable(DeviceNetworkUtil.MESSAGE_KEY);
			assertEquals(step[1], reply.getO_c());
			assertEquals(step[2], reply.getLk());
			assertEquals(MAC, reply.getDid());
		}
		// With the box gone the same call must report message 340 with a non-null payload instead
		// of 338.
		box.stop();
		boxRunning = false;
		util.operateDevice("127.0.0.1", MAC, "phone1", "01");
		assertNotNull(await(340).getData().getSerializable(DeviceNetworkUtil.MESSAGE_KEY));
	}

	@Test
	public void stopEndsAPausedScan() throws Exception {
		final DeviceNetworkUtil util = new DeviceNetworkUtil(handler);
		util.sendPackage(100);
		await(114);
		util.pauseSendPackage();
		Thread.sleep(1500); // both threads are waiting in their pause
		Thread stop = new Thread() {
			public void run() {
				util.stopSendPackage();
			}
		};
		stop.start();
		// The bounded join turns a stop that blocks on the paused threads into a failed assert
		// rather than a hung test.
		stop.join(5000);
		assertFalse(stop.isAlive());
	}

	@Test
	public void imageFromAServerThatGoesQuietFails() throws Exception {
		ServerSocket quiet = new ServerSocket(0); // takes the connection, never answers
		BaseActivity.mContext = RuntimeEnvironment.getApplication();
		final ImageLoader info = new ImageLoader("http://127.0.0.1:" + quiet.getLocalPort() + "/a.png", "", handler, 1, 2);
		Thread load = new Thread() {
			public void run() {
				new ImageLoaderManage().loadImg(info, new WebImageListener() {
					public void finished() {
					}
				});
			}
		};
		try {
			load.start();
			// The loader has to give up on the silent server within 30 s, or the thread is still
			// alive.
			load.join(30000);
			assertFalse(load.isAlive());
			assertEquals("http://127.0.0.1:" + quiet.getLocalPort() + "/a.png", ((BitmapInfo) await(ImageLoaderManage.LOAD_FAILE).obj).url);
		} finally {
			// Closed even when an assert fails, so the port is released.
			quiet.close();
		}
	}

	@Test
	public void wifiCountsOnlyWhenConnected() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi switched on but with no connection info must not count as connected.
		wifi.setWifiEnabled(true);
		assertFalse(NetWorkUtil.isConnectWifi(app));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
		shadowOf(wifi).setConnectionInfo(info);
		assertTrue(NetWorkUtil.isConnectWifi(app));
	}
}
