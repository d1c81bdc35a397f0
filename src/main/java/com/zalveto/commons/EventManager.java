package com.zalveto.commons;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.Map;

/**
 * 向Handler发送消息：data 中的每一项放入消息的 Bundle。
 * 数字以文本放入（接收方以 getString 读取），布尔值以 boolean 放入。
 */
public class EventManager {

	public static void sendMsgToHandle(Handler handler, int what, Map<String, ?> data) {
		// With no handler, nothing is sent.
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		if (data != null) {
			for (Map.Entry<String, ?> entry : data.entrySet()) {
				Object value = entry.getValue();
				// Numbers are stored as text, so 5 arrives as "5" and receivers must use
				// getString.
				if (value instanceof String || value instanceof Number) {
					bundle.putString(entry.getKey(), value.toString());
				} else if (value instanceof Boolean) {
					bundle.putBoolean(entry.getKey(), (Boolean) value);
				} else if (value instanceof Serializable) {
					bundle.putSerializable(entry.getKey(), (Serializable) value);
				}
			}
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
