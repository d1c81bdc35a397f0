/*
 * Handles push broadcasts. A notification-received broadcast goes to filterAlarm, which parses the
 * extras into a JsonPushInfo and maps its op code to a PushEnum. A notification-opened broadcast
 * starts PushMessageReciverActivity with the same extras. Other actions fall through with no
 * effect.
 */
package com.zalveto.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velneria.vo.enums.PushEnum;
import com.velneria.vo.json.right.JsonPushInfo;
import com.zalveto.commons.PushManager;
import com.zalveto.easmartpower.phone.push.PushMessageReciverActivity;

public class PushMessgaeReceiver extends BroadcastReceiver {

	private static final String TAG = "PushMessgaeReceiver";

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		Log.i("tag", "receive msg");

		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// 处理消息
		 filterAlarm(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// 用户点击打开了通知
			// 打开自定义的Activity
			Class<PushMessageReciverActivity> curClazz = PushMessageReciverActivity.class;
			if (curClazz != null) {
				Intent i = new Intent(context, curClazz);
				i.putExtras(bundle);
				// The receiver's context is not an Activity, so starting an activity from it needs
				// a new task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

	/**
	 * 消息过滤
	 * 
	 * @param context
	 * @param extras
	 */
	private void filterAlarm(Context context, Bundle extras) {
		// Any parsing exception is swallowed so the receiver itself never throws, and a null
		// result is ignored.
		try {
			JsonPushInfo pushInfo = PushManager.getPushInfo(extras);

			if (pushInfo != null) {
				int op = pushInfo.getOp();
				PushEnum pushType = PushEnum.fromValue(op);
			}
		} catch (Exception e) {
		}
	}

}
