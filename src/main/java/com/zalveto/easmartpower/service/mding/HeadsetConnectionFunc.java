package com.zalveto.easmartpower.service.mding;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 通过系统隐藏接口 android.media.AudioSystem.setDeviceConnectionState 告诉音频策略某个设备已连接或断开，
 * 用于在“一键”和“耳机”之间切换声音与麦克风的通道。各版本签名不同，按签名探测；系统拒绝时安静失败。
 */
public class HeadsetConnectionFunc {
	private static final String TAG = "HeadsetConnectionFunc";

	/**
	 * @return 系统返回值；调用不可用时返回 -1
	 */
	public static int setDeviceConnectionState(int device, int state, String address) {
		try {
			Class<?> audioSystem = Class.forName("android.media.AudioSystem");
			// getMethods lists only public methods. The first overload that buildArgs can fill is
			// invoked; the others are skipped.
			for (Method m : audioSystem.getMethods()) {
				if (!"setDeviceConnectionState".equals(m.getName())) {
					continue;
				}
				Object[] args = buildArgs(m.getParameterTypes(), device, state, address);
				if (args != null) {
					Object ret = m.invoke(null, args);
					// A non-Integer return, such as from a void overload, is reported as 0.
					return ret instanceof Integer ? (Integer) ret : 0;
				}
			}
		} catch (Throwable e) {
			Log.w(TAG, "setDeviceConnectionState refused: " + e);
		}
		return -1;
	}

	/**
	 * (int device, int state, String address[, String name[, int codec]]) 或
	 * (AudioDeviceAttributes, int state, int codec)
	 */
	private static Object[] buildArgs(Class<?>[] types, int device, int state, String address) throws Exception {
		Object[] args = new Object[types.length];
		int ints = 0, strings = 0;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (t == int.class) {
				// The first int is the device only at index 0, otherwise it is the state. Later
				// ints (codec) get 0, e.g. (int,int,String,String,int) gets device, state,
				// address, "", 0.
				args[i] = i == 0 ? device : (ints++ == 0 ? state : 0);
			} else if (t == String.class) {
				args[i] = strings++ == 0 ? address : "";
			} else if (i == 0 && "android.media.AudioDeviceAttributes".equals(t.getName())) {
				Constructor<?> c = t.getDeclaredConstructor(int.class, String.class);
				c.setAccessible(true);
				args[i] = c.newInstance(device, address);
			} else {
				// An overload with any other parameter type is not called.
				return null;
			}
		}
		return args;
	}
}
