package com.zalveto.easmartpower.service.mding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.mding.data.DataMgr;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.data.PageOne;
import com.zalveto.easmartpower.mding.data.Setting;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the platform's part for the button tests: delivers broadcasts, starts the services the app
 * asks for (one live instance each), advances the clock and creates surfaces.
 */
public abstract class ButtonTestBase {
	protected Application app;
	/**
	 * One controller per service class, so every later start reaches the same live instance, as on
	 * a device.
	 */
	protected final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
	/**
	 * Start ids count up across all services, from 1 for the first start.
	 */
	private int startId;

	@Before
	public void setUpButton() {
		app = RuntimeEnvironment.getApplication();
		// External storage is reported as mounted so that the media tests can write files, which
		// files() lists.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new PreferenceUtil(app).saveWelcome();
		// State is cleared before each test as well as after, so that no earlier test in the JVM
		// can leave it set.
		resetProcessState();
	}

	@After
	public void tearDownButton() {
		// Destroying each service runs its cleanup before the next test builds new ones.
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		resetProcessState();
	}

	/** Process-wide state a fresh process would not have; other tests share the JVM. */
	private static void resetProcessState() {
		PageOne.instance = null;
		PageOne.bIsFirstCreated = true;
		PageOne.isHome = false;
		ReflectionHelpers.setStaticField(Setting.class, "mAudioManager", null);
		// The static map is emptied in place and kept as the same object, since FastMenu_Service
		// holds it.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FastMenu_Service.class, "opStateMap").clear();
		ActivityContainer.setInstance(null);
		FastMenu_Service.isRunning = false;
		FastMenu_Service.keyL = null;
		DataMgr.isAudioInUse = false;
		FuncReceiver.isInSelfCtrl = false;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Service> T service(Class<T> clazz) {
		ServiceController<? extends Service> c = services.get(clazz);
		return c == null ? null : (T) c.get();
	}

	/** Runs the main looper and every service start it leads to. */
	protected void settle() {
		// This loops because a started service may post work or start further services; it ends
		// only when the looper is idle and no start is pending.
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent == null) {
				return;
			}
			// The intent is resolved through the package manager, so an intent that names only an
			// action and a package still finds its service class.
			ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
			Class<? extends Service> clazz;
			try {
				clazz = Class.forName(ri.serviceInfo.name).asSubclass(Service.class);
			} catch (ClassNotFoundException e) {
				// A service class that cannot be loaded fails the test.
				throw new AssertionError(e);
			}
			ServiceController<? extends Service> c = services.get(clazz);
			// The service is created only on its first start; later intents go to startCommand on
			// the same instance.
			if (c == null) {
				c = Robolectric.buildService(clazz).create();
				services.put(clazz, c);
			}
			c.withIntent(intent).startCommand(0, ++startId);
		}
	}

	protected void advance(long millis) {
		// Moves the looper clock forward and runs every message that falls due, which is how the
		// presses' delayed work gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Short presses of the headset hook, as the media button broadcast brings them. */
	protected void press(int times) {
		for (int i = 0; i < times; i++) {
			// Only the key-up is sent, with its down time and event time both set to now on the
			// looper clock.
			long t = SystemClock.uptimeMillis();
			KeyEvent up = new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
			app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
			settle();
			// Presses are spaced 200 ms apart on that clock.
			advance(200);
		}
	}

	/**
	 * The code DealingBtService broadcasts within wait ms of real time (its Timer thread checks the
	 * clock every 110 ms), or 0; the broadcast is then delivered.
	 */
	protected int awaitCode(long wait) throws InterruptedException {
		// Real time is used because the service's Timer thread does not run on the looper.
		long end = System.currentTimeMillis() + wait;
		do {
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				if (Defines.nm_yianniu_anction_code.equals(i.getAction())) {
					int code = i.getIntExtra(Defines.nm_yianniu_value_code, 0);
					// Every recorded broadcast is cleared, so the next call will not find this
					// code again.
					shadowOf(app).clearBroadcastIntents();
					settle();
					return code;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return 0;
	}

	/** The gesture broadcast as DealingBtService sends it, delivered to FuncReceiver. */
	protected void gesture(int code) {
		app.sendBroadcast(new Intent(Defines.nm_yianniu_anction_code).putExtra(Defines.nm_yianniu_value_code, code));
		settle();
	}

	protected MConfigInfoVO config(String user, int gesture, int type, String function, String pkg, int state) {
		MConfigInfoVO info = new MConfigInfoVO();
		info.setUserName(user);
		info.setGesture(gesture);
		info.setType(type);
		info.setFunctionName(function);
		info.setPackageName(pkg);
		info.setFunctionState(state);
		new MAppDataController(app).insertOrUpdateAppConfigInfo(info);
		return info;
	}

	/** A function row of the user the service falls back to. */
	protected void function(int gesture, String function, int state) {
		// Type 2 with no package, under the user "visitor".
		config("visitor", gesture, 2, function, null, state);
	}

	/** The next activity the app started, past PageOne's long-press setup (voice search actions). */
	protected Intent nextActivity() {
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedActivity();
		} while (intent != null && intent.getAction() != null && intent.getAction().startsWith("android.speech.action."));
		return intent;
	}

	public static void createSurface(Activity activity, int id) {
		SurfaceView view = (SurfaceView) activity.findViewById(id);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The loop walks a copy of the callbacks, so a callback that adds or removes callbacks
		// cannot disturb it.
		for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			cb.surfaceCreated(holder);
		}
	}

	/** Runs the main looper until the activity finishes (its background work done), at most 5 s. */
	public static void waitFor(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Background work runs on other threads, so this polls in real time every 20 ms; after
		// 5000 ms it returns whether or not the activity has finished.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static File[] files(String dir) {
		File[] list = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
		// listFiles gives null for a missing directory; this returns an empty array in that case.
		return list == null ? new File[0] : list;
	}
}
