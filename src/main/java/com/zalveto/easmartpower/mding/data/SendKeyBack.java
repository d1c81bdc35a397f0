package com.zalveto.easmartpower.mding.data;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;

public class SendKeyBack {

	
	/**
	 * sendKeyDownUpSync may not be called on the main thread, so it runs on a new thread. Failures
	 * are only logged.
	 */
	public static void sendKeyCodeBack(){
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					Log.e("Exception when onBack", e.toString());
				}
			}
		}.start();
	}
	
	public static void sendKeyPower(){
	}
	
	/**
	 * 24 is KEYCODE_VOLUME_UP, injected through the shell input command. The context argument is
	 * unused.
	 */
	public static void sendKeyVolumeUp(Context context){
		
		Runtime runtime = Runtime.getRuntime(); 
		try {
			runtime.exec("input keyevent 24");
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	/**
	 * 25 is KEYCODE_VOLUME_DOWN.
	 */
	public static void sendKeyVolumeDown(){
		
		Runtime runtime = Runtime.getRuntime(); 
		try {
			runtime.exec("input keyevent 25");
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * 82 is KEYCODE_MENU.
	 */
	public static void sendKeyMenu(){
		
		Runtime runtime = Runtime.getRuntime(); 
		try {
			runtime.exec("input keyevent 82");
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
	}
	
	
	public static void sendKeyHome(Context context){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}
		
}
