/*
 * A short-lived activity that turns a launch into a long-press signal for DealingBtService, unless
 * the distance_enable and distance_state preferences are both set. When the intent carries an
 * action extra, it instead checks through PageOne whether that action matches currentCheck, and on
 * a match relaunches it and shows a toast. onCreate and onNewIntent run the same steps and then
 * finish the activity 100 ms later.
 */
package com.zalveto.easmartpower.service.mding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.data.PageOne;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.main.SuspendMainActivity;

public class LongTouchTest extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.v("", "in the logntouch test");
		System.out.println("################1");
		PageOne.isAppOnFront = PageOne.isAppOnForeground(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		System.out.println("################2");
		PreferenceUtil preUtil = new PreferenceUtil(this);
		boolean isEnable = preUtil.getBooleanValue("distance_enable", false);
		boolean distanceState = preUtil.getBooleanValue("distance_state", false);
		// When both preferences are set the launch is dropped: the activity finishes and nothing
		// is sent.
		if ((isEnable && distanceState)
				) {
			finish();
		} else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            setContentView(R.layout.activity_main);
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                if (bd.getString("action") != null) {
                    // PageOne.currentCheck is read right after isTheActionBeSet is called with the
                    // web-search action; only a match with the requested action relaunches it.
                    PageOne.isTheActionBeSet(LongTouchTest.this, "android.speech.action.WEB_SEARCH");
                    if (PageOne.currentCheck.equals(bd.getString("action"))) {
                        startSelf();
                        Toast.makeText(getApplicationContext(), R.string.m_longtouch_choose_mding,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    sendLongPressEvent();
                }
            } else {
                sendLongPressEvent();
            }

            doFinish();
        }
	}

	
	/**
	 * Starts the activity whose intent action is currentCheck in a new task and passes that action
	 * back in the action extra; the value "done" stops the launch.
	 */
	public void startSelf(){
		Log.e("","startself");
		if(!PageOne.currentCheck.equals("done")){
			Intent it = new Intent(PageOne.currentCheck);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("action", PageOne.currentCheck);
			startActivity(it);
		}
	}
	
	@Override 
	protected void onNewIntent(Intent intent){
		Log.v("", "in the logntouch test from new intent");
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the extras read below belong to this
		// launch and not the first one.
		setIntent(intent);
		Bundle bd = getIntent().getExtras();
		if(bd != null){
			if(bd.getString("action") != null){
				PageOne.isTheActionBeSet(LongTouchTest.this, "android.speech.action.WEB_SEARCH");
				if(PageOne.currentCheck.equals(bd.getString("action"))){
					startSelf();
					Toast.makeText(getApplicationContext(), R.string.m_longtouch_choose_mding, 
							Toast.LENGTH_LONG).show();
				}
			}else{
				sendLongPressEvent();
			}
		}else{
			sendLongPressEvent();
		}
		doFinish();
	}
	
	/**
	 * The service action matches the long-press branch of DealingBtService.onStartCommand, which
	 * vibrates and flushes the click count with 100 added.
	 */
	private void sendLongPressEvent(){
		resumeAllActivity();
		Intent toService = new Intent(Defines.v_rawmb_op_longpress).setPackage(getPackageName());
		startService(toService);
	}
	
	private void resumeAllActivity(){
		// Array order matters: index 0 is cast to SuspendMainActivity and index 1 to
		// MSuspendFastCallActivity.
		Class[] suspendClasses = {SuspendMainActivity.class, MSuspendFastCallActivity.class};
    	for(int i=0;i<suspendClasses.length;i++){
    		Activity act = ActivityContainer.getInstance().getActivity(suspendClasses[i]);
        	if(act != null){
        		if(i == 0){
        			((SuspendMainActivity)act).isOnFront = true;
        		}else if(i == 1){
        			((MSuspendFastCallActivity)act).isOnFront = true;
        		}
        	}
    	}
	}
	
	/**
	 * finish is posted to run 100 ms later on this thread's looper instead of being called at
	 * once.
	 */
	private void doFinish(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
			public void run(){
				finish();
			}
		},100);
	}
}
