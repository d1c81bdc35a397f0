package com.zalveto.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
	private int shakes;

	@Test
	public void shakeCallsListenerGentleRunDoesNot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ShakeListener listener = new ShakeListener(context);
		listener.setOnShakeListener(() -> shakes++);
		listener.resume(true);

		// The swings here stay under 10 between readings, so they must not count as a shake.
		for (float x : new float[] { -5, 5, -4, 6 }) {
			// Readings are sent 20 ms apart in real time, the time the listener sees.
			Thread.sleep(20);
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build());
		}
		assertEquals(0, shakes);
		// One swing from -16 to 16, a change of 32, must count as exactly one shake.
		for (float x : new float[] { -16, 16 }) {
			Thread.sleep(20);
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build());
		}
		assertEquals(1, shakes);
		listener.pause();
	}
}
