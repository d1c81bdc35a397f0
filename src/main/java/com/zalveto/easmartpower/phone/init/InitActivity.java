package com.zalveto.easmartpower.phone.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalveto.easmartpower.phone.more.WelcomeActivity;

/**
 * 程序入口：转到欢迎界面
 */
public class InitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, WelcomeActivity.class));
		// Finishing here means back from the welcome screen does not land on this empty screen.
		finish();
	}
}
