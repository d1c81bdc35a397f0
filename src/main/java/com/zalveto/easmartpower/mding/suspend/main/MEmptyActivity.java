/*
 * Shows a title-less layout, then closes itself 200 ms later and calls setAnim(0) right after
 * finish.
 */
package com.zalveto.easmartpower.mding.suspend.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zalveto.base.BaseActivity;
import com.zalveto.easmartpower.R;

public class MEmptyActivity extends BaseActivity{
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_message_main);  
		
		init();
	}
	
	private void init() {
		// The Handler is created on the UI thread in onCreate, so the delayed runnable runs there
		// too.
		new Handler().postDelayed(new Runnable() {
			public void run() {	
				MEmptyActivity.this.finish();
				MEmptyActivity.this.setAnim(0);
			}
		}, 200);
	}
	
	@Override
	protected void initMessageHandler() {
	}

}
