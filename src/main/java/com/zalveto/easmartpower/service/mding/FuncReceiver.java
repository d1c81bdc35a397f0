/*
 * Turns three kinds of broadcast into start-service intents. An add-function broadcast carrying
 * both an id and a name is forwarded with its extras, and a click code from DealingBtService is
 * forwarded when it is nonzero. While DataMgr.isAudioInUse is set, volume-change broadcasts are
 * taken in pairs: the first records the starting volume and stream, and the second undoes any
 * change and reports the direction as 9527 or 9528. The static fields carry this pairing state
 * from one broadcast to the next.
 */
package com.zalveto.easmartpower.service.mding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.zalveto.easmartpower.mding.data.DataMgr;
import com.zalveto.easmartpower.mding.data.Defines;

public class FuncReceiver extends BroadcastReceiver {
	private static boolean isFirstGetVolume = true;
	private static int preVolume;
	private static int preMode;
	/**
	 * Public so other code can flag a volume change it made itself; the next first-of-pair event
	 * then only clears the flag and records nothing.
	 */
	public static boolean isInSelfCtrl = false;
	/**
	 * Holds the uptime of the last completed pair; events within 500 ms of it are ignored.
	 */
	private static long lastHandledTime = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		String sAction = intent.getAction();
		Bundle bd = intent.getExtras();
		if(sAction.contentEquals("com.zalveto.hi.yianniu.addfunc")){
			if(bd != null){
				if(bd.containsKey("com.zalveto.hi.yianniu.addfunc_params_id")){
					if(bd.containsKey("com.zalveto.hi.yianniu.addfunc_params_name")){
						Intent addintent = new Intent("mding_func_add_code").setPackage(context.getPackageName());
						addintent.putExtras(bd);
						context.startService(addintent);
					}
				}
			}
		}else if(sAction.contentEquals(Defines.nm_yianniu_anction_code)){
			Log.v("", "test");
			if(bd != null){
				if(bd.containsKey(Defines.nm_yianniu_value_code)){
					int code = bd.getInt(Defines.nm_yianniu_value_code);
					if(code != 0){
						Intent toService = new Intent(Defines.ACTIVITY_SERVICE_OPEN).setPackage(context.getPackageName());
						toService.putExtra(Defines.ACTIVITY_SERVICE_OPEN, code);
						context.startService(toService);
					}
				}
			}
		}else if(sAction.equals("android.media.VOLUME_CHANGED_ACTION")){
			if(DataMgr.isAudioInUse){
				if(intent.hasExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE") 
						&& intent.hasExtra("android.media.EXTRA_VOLUME_STREAM_TYPE") 
						&& intent.hasExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")){
					Log.e("","got the action of volume t="+SystemClock.uptimeMillis());
					// First event of a pair: it records EXTRA_PREV_VOLUME_STREAM_VALUE and the
					// stream type unless isInSelfCtrl is set or the 500 ms window is still open.
					if(isFirstGetVolume){
						if(isInSelfCtrl){
							isInSelfCtrl = false;
						}else if(SystemClock.uptimeMillis()-lastHandledTime>500){
							isFirstGetVolume = false;
							preVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1);
							preMode = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
						}
					}else{
						if(SystemClock.uptimeMillis()-lastHandledTime>500){
							lastHandledTime = SystemClock.uptimeMillis();
							isFirstGetVolume = true;
							int nowVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
							// No net change: 9528 is sent when the volume sits at 0, otherwise
							// 9527.
							if(nowVolume-preVolume == 0){
								if(nowVolume == 0){
									Intent toService = new Intent(Defines.ACTIVITY_SERVICE_OPEN).setPackage(context.getPackageName());
									toService.putExtra(Defines.ACTIVITY_SERVICE_OPEN, 9528);
									context.startService(toService);
								}else{
									Intent toService = new Intent(Defines.ACTIVITY_SERVICE_OPEN).setPackage(context.getPackageName());
									toService.putExtra(Defines.ACTIVITY_SERVICE_OPEN, 9527);
									context.startService(toService);
								}
							}else{
								// Example: with 5 recorded and the new value 6, the stream is set
								// back to 5 with the volume UI shown and 9527 is sent; a new value
								// of 4 gives 9528 instead.
								AudioManager auMgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
								auMgr.setStreamVolume(preMode, preVolume, AudioManager.FLAG_SHOW_UI);
								if(intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)-preVolume>0){
									Intent toService = new Intent(Defines.ACTIVITY_SERVICE_OPEN).setPackage(context.getPackageName());
									toService.putExtra(Defines.ACTIVITY_SERVICE_OPEN, 9527);
									context.startService(toService);
								}else if(intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)-preVolume<0){
									Intent toService = new Intent(Defines.ACTIVITY_SERVICE_OPEN).setPackage(context.getPackageName());
									toService.putExtra(Defines.ACTIVITY_SERVICE_OPEN, 9528);
									context.startService(toService);
								}
							}
						}
					}
				}
			}
		}
	}
}
