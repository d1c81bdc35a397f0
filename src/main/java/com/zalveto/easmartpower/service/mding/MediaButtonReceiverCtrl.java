package com.zalveto.easmartpower.service.mding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalveto.easmartpower.mding.data.DataMgr;
import com.zalveto.easmartpower.mding.data.Defines;

/**
 * 接收耳机按键与耳机插拔，交给 DealingBtService 统计按键次数或切换音频通道
 */
public class MediaButtonReceiverCtrl extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Only the hook key is handled; other keys pass on to other receivers untouched.
			if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK) {
				return;
			}
			// 每次按键在抬起时计一次
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// setPackage limits the intent to this app's service; newer Android rejects
				// implicit service intents.
				Intent toService = new Intent(Defines.nm_service_action_mbevent).setPackage(context.getPackageName());
				toService.putExtra(Defines.nm_rawmb_op, Defines.v_rawmb_oppress);
				// The event time lets the service count presses by when they happened, not when
				// they were delivered.
				toService.putExtra(Defines.nm_rawmb_ltimeevent, event.getEventTime());
				context.startService(toService);
			}
			// Both down and up are consumed so other receivers do not also react. abortBroadcast
			// is valid only on ordered broadcasts.
			if (isOrderedBroadcast()) {
				abortBroadcast();
			}
		} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			// State 1 means plugged in, and a missing extra counts as unplugged. The service still
			// gets -1 for a missing extra.
			DataMgr.isAudioInUse = intent.getIntExtra("state", 0) == 1;
			Intent toService = new Intent(Defines.nm_service_action_mbevent).setPackage(context.getPackageName());
			toService.putExtra(Defines.nm_rawmb_op, Defines.v_rawmb_opheadset);
			toService.putExtra(Defines.nm_rawmb_nhsstate, intent.getIntExtra("state", -1));
			toService.putExtra(Defines.nm_rawmb_nhsmic, intent.getIntExtra("microphone", -1));
			context.startService(toService);
		}
	}
}
