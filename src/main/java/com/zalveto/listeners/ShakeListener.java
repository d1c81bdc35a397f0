/*
 * Detects shakes from accelerometer readings by watching the x and y axes for a swing from a
 * negative low to a positive high within a short time. resume(true) registers with the sensor
 * service and fetches the power service, and pause() undoes the registration and drops any wake
 * lock. Each reading goes through isValid, which keeps per-axis extremes in a Point. A detected
 * shake briefly wakes the screen and calls the OnShakeListener. A global 500 ms gap between
 * reported shakes stops one motion firing twice.
 */
package com.zalveto.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.velneria.vo.info.Point;

/**
 * 类功能描述：摇一摇监听器 
 */
public class ShakeListener implements SensorEventListener {
	private static final int FORCE_THRESHOLD = 15;
	private static final int SHAKE_TIMEOUT = 400;
	private static final int SHAKE_DURATION = 200;// 摇晃间隔
	private static final int SHAKE_COUNT = 1;
	private Context mContext;
	private long DefaultDuration = 1000;
	private long DefaultShakeDuration = 500;
	private int minHeight = 30;

	private SensorManager mSensorMgr;
	private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;
	private long mLastTime;
	private long mLastForce;
	private int mShakeCount = 0;
	private long mLastShake;
	private long lastShakeTime = 0;
	Point pointX = new Point();
	Point pointY = new Point();

	private OnShakeListener mShakeListener;
	private PowerManager pm;
	private PowerManager.WakeLock mWakeLock;

	public ShakeListener(Context context) {
		mContext = context;
	}

	/** 设置监听 */
	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	/**
	 * Does nothing when isPerform is false; startLock relies on pm, which only this method sets,
	 * so resume(true) must run before shakes are reported.
	 */
	public void resume(boolean isPerform) throws UnsupportedOperationException {
		if (isPerform) {
			mSensorMgr = (SensorManager) mContext
					.getSystemService(Context.SENSOR_SERVICE);
			if (mSensorMgr == null) {
				throw new UnsupportedOperationException(
						"Sensors not supported");
			}
			// SENSOR_ACCELEROMETER 加速传感器
			// SENSOR_DELAY_GAME 一种用于游戏的传感器的获取频率 主要感应的行为即摇晃的程度
			boolean supported = mSensorMgr
					.registerListener(
							this,
							mSensorMgr
									.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_GAME);
			// If registration at the game rate is refused, the listener falls back to the slower
			// normal rate.
			if (!supported) {
				mSensorMgr.unregisterListener(this);
				mSensorMgr.registerListener(this, mSensorMgr
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (pm == null) {
				pm = (PowerManager) mContext
						.getSystemService(Context.POWER_SERVICE);
			}
		}
	}

	/** 注销  */
	public void pause() {
		// Nulls the manager after unregistering, so a second pause is harmless and resume must
		// fetch it again.
		if (mSensorMgr != null) {
			mSensorMgr.unregisterListener(this);
			mSensorMgr = null;
		}
		releaseLock();
	}

	// onAccuracyChanged 当精度改变时调用此方法
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// sensor/changed 当数据发生改变后调用此方法
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// With || the y axis is not examined for an event in which the x axis already reports a
		// shake, so its extremes miss that sample.
		if (isValid(x, pointX) || isValid(y, pointY)) {
			if (mShakeListener != null) {
				startLock();
				mShakeListener.onShake();
			}
			// Set even without a listener, so the 500 ms suppression in isValid still starts from
			// this moment.
			lastShakeTime = System.currentTimeMillis();
		}
	}

	/**
	 * Records the most negative value with its time, or the most positive one, then tests whether
	 * the two extremes form a swing. Example: min -16 and max 15 recorded 300 ms apart give
	 * duration 300, inside (0, 1000), and a span of 31 above 30, so this is a shake unless the
	 * last shake was under 500 ms ago.
	 */
	private boolean isValid(float x, Point point) {
		boolean flag = false;
		if (x < 0) {
			if (x < point.getLastMinPoint()) {
				point.setLastMinPoint(x);
				point.setLastMinTime(System.currentTimeMillis());
			}
		} else {
			if (x > point.getLastMaxPoint()) {
				point.setLastMaxPoint(x);
				point.setLastMaxTime(System.currentTimeMillis());
			}
		}
		long duration = point.get2PointsDuration(); // 两次时间所用的ms数
		float lastMinPoint = point.getLastMinPoint();
		float lastMaxPoint = point.getLastMaxPoint();
		long currentTime = System.currentTimeMillis();

		if (duration > 0 && duration < DefaultDuration) {
			// 符合
			if (lastMinPoint < 0 && lastMaxPoint > 0
					&& Math.abs(lastMaxPoint - lastMinPoint) > minHeight) {
				flag = true;
				point.clearAll();
			}
		} else {
			if (point.getLastMaxTime() == 0 || point.getLastMinTime() == 0) {// 有一个为空置
			} else {
				int target = 1;
				if (point.getLastMaxTime() > point.getLastMinTime()) {
					target = 2;
				}
				point.clearByFlag(target);
			}
		}
		if (flag) {
			if ((currentTime - lastShakeTime) < DefaultShakeDuration)
				flag = false;
		}
		return flag;
	}

	// 接口定义
	public interface OnShakeListener {
		void onShake();
	}
	/**
	 * The wake lock turns the screen on when acquired, and ON_AFTER_RELEASE keeps it lit briefly
	 * after the immediate release that follows. Exceptions, such as pm still being null, are
	 * printed and swallowed.
	 */
	public void startLock() {
		try {
			if (mWakeLock == null) {
				mWakeLock = pm.newWakeLock(
						PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.ON_AFTER_RELEASE
								| PowerManager.FULL_WAKE_LOCK, "test");
			}
			mWakeLock.acquire();
			releaseLock();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void releaseLock() {
		try {
			if (mWakeLock != null) {
				mWakeLock.release();
				mWakeLock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
