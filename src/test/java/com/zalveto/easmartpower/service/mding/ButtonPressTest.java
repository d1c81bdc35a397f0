package com.zalveto.easmartpower.service.mding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.RecognizerIntent;

import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.data.PageOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ButtonPressTest extends ButtonTestBase {

	@Test
	public void shortPressesGiveTheirCountAfterTheQuietTime() throws Exception {
		// Each round presses n times, 200 ms apart, then waits 1000 ms of quiet; the code
		// broadcast must equal n.
		for (int n = 1; n <= 3; n++) {
			press(n);
			advance(1000);
			assertEquals(n, awaitCode(2000));
		}
	}

	@Test
	public void quietTimeIsTheSettingsValue() throws Exception {
		// The quiet time comes from the "button_space" preference, here 1500 ms.
		new PreferenceUtil(app).saveIntegerInfo("button_space", 1500);
		press(2);
		advance(1000);
		// The last press leaves 200 + 1000 = 1200 ms of quiet, short of 1500, so no code may
		// appear yet.
		assertEquals("no code before 1500 ms of quiet", 0, awaitCode(400));
		// 1200 + 600 = 1800 ms of quiet, past 1500, so the count of 2 must now come.
		advance(600);
		assertEquals(2, awaitCode(2000));
	}

	/**
	 * A long press arrives as LongTouchTest started with the web search action; settle() then runs
	 * the services that start leads to.
	 */
	private ActivityController<LongTouchTest> longPress() {
		ActivityController<LongTouchTest> c = Robolectric.buildActivity(LongTouchTest.class,
				new Intent(RecognizerIntent.ACTION_WEB_SEARCH)).setup();
		settle();
		return c;
	}

	@Test
	public void longPressGivesHundredPlusThePressesBefore() throws Exception {
		longPress();
		// With no short press before it, a long press gives 100.
		assertEquals(100, awaitCode(1000));
		press(1);
		// One short press before the long press gives 100 + 1 = 101.
		longPress();
		assertEquals(101, awaitCode(1000));
	}

	@Test
	public void longPressWhileTheScreenIsUpGivesItsCodeAgain() throws Exception {
		ActivityController<LongTouchTest> c = longPress();
		assertEquals(100, awaitCode(1000));
		// A second long press reaches the still-open activity as a new intent and must give its
		// code again.
		c.newIntent(new Intent(RecognizerIntent.ACTION_WEB_SEARCH).putExtra(RecognizerIntent.EXTRA_SECURE, false));
		settle();
		assertEquals(100, awaitCode(1000));
	}

	@Test
	public void longPressDoesNotHoldTheMainThread() {
		ServiceController<DealingBtService> c = Robolectric.buildService(DealingBtService.class,
				new Intent(Defines.v_rawmb_op_longpress)).create();
		c.startCommand(0, 1);
		long start = System.nanoTime();
		// This second start is timed; it must return within 0.5 s (500000000 ns) even though the
		// menu service it needs is not running.
		c.startCommand(0, 2); // the menu service is not running yet
		long took = System.nanoTime() - start;
		c.destroy();
		assertTrue(took < 500000000L);
	}

	@Test
	public void nearProximityDropsTheLongPress() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// The maximum range is 5, so the reading of 0 sent below counts as near.
		shadowOf(proximity).setMaximumRange(5);
		shadowOf(sensors).addSensor(proximity);
		// the settings screen turns the guard on
		app.startService(new Intent(Defines.activity_setting_do).setPackage(app.getPackageName())
				.putExtra(Defines.activity_setting_doState, true));
		settle();
		// Moves the looper clock 1000 ms before the near reading is sent.
		advance(1000);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
		LongTouchTest activity = longPress().get();
		// With an object near, the long press ends the activity, starts no service and broadcasts
		// no code.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(0, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void homeKeyIsNotedAndScreenOffLocksAgain() {
		app.startService(new Intent(Defines.nm_service_func_service).setPackage(app.getPackageName()));
		settle();
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		settle();
		assertTrue(PageOne.isHome);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The lock is disabled here so the screen-off broadcast can be seen to enable it again.
		FastMenu_Service.keyL = keyguard.newKeyguardLock("");
		FastMenu_Service.keyL.disableKeyguard();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		assertTrue(shadowOf(FastMenu_Service.keyL).isEnabled());
	}
}
