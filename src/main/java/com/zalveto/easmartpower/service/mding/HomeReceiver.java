/*
 * Reacts to three system broadcasts. A close-dialogs broadcast with reason homekey sets
 * PageOne.isHome, and screen-off re-enables the keyguard held by FastMenu_Service when one exists.
 * User-present stores the wall-clock time in lockT.
 */
package com.zalveto.easmartpower.service.mding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalveto.easmartpower.mding.data.PageOne;

public class HomeReceiver extends BroadcastReceiver {
	public static long lockT = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
        	String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
            	String reason = intent.getStringExtra("reason");
            	Log.e("","reason = "+reason);
            	if(reason.equals("homekey")){
            		PageOne.isHome = true;
            	}
            }else if(action.equals(Intent.ACTION_SCREEN_OFF)){
				if(FastMenu_Service.keyL != null){
					FastMenu_Service.keyL.reenableKeyguard();
				}
			}else if(action.equals(Intent.ACTION_USER_PRESENT)){
				lockT = System.currentTimeMillis();
			}
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
}
