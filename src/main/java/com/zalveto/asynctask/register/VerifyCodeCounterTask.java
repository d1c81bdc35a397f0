/*
 * Counts down a verification-code resend timer once per second, posting each remaining count to a
 * handler. doInBackground only schedules the TimerTask on a Timer thread, so ticks continue after
 * it returns and stop when the count reaches zero or the shared verifying flag is cleared.
 */
package com.zalveto.asynctask.register;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalveto.utils.SharedPre;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeCounterTask extends AsyncTask<Void, Void, Void>{

	private Context _Context ;
	private Handler _handler ;
	private int _second;
	public VerifyCodeCounterTask(Context ctx , Handler handler ,int second ){
		_Context = ctx ;
		_handler = handler;
		_second = second;
	}
	
	Timer timer = new Timer();
	/**
	 * With the flag set and _second at 5, a tick decrements it to 4 and sends an empty message
	 * whose what is 4, so the last message carries 0; the next tick clears the flag and cancels
	 * the timer.
	 */
	TimerTask tt = new TimerTask()
	{
		public void run()
		{
			if(SharedPre.getVerifing(_Context)){
				if(_second > 0){
					_second --;
					_handler.sendEmptyMessage(_second);
				}else{
					SharedPre.setVerifing(_Context , false);
					// countdown finished
					timer.cancel();
				}
			}else{
				cancel();
			}
			
			
			
		}
	};
	@Override
	protected Void doInBackground(Void... arg0) {
		// The first tick runs immediately, then every 1000 ms.
		timer.schedule(tt, 0, 1000);
		return null;
	}

}
