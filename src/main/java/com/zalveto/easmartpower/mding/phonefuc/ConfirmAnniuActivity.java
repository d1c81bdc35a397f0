/*
 * Shows a dialog with two choices, each passing a fixed series of arguments to
 * HeadsetConnectionFunc.setDeviceConnectionState before closing the activity.
 */
package com.zalveto.easmartpower.mding.phonefuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.HeadsetConnectionFunc;

public class ConfirmAnniuActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_message_main);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.m_confirm_anniu_is_moding))
				.setPositiveButton(
						getString(R.string.m_confirm_anniu_moding),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The first choice makes these three calls in this order. The
								// second choice makes only the first two, with 1 instead of 0 as
								// the middle argument.
								HeadsetConnectionFunc.setDeviceConnectionState(
										 -2147483632,  0,  "");					
								HeadsetConnectionFunc.setDeviceConnectionState(
										4,  0,  "");
								HeadsetConnectionFunc.setDeviceConnectionState(
										1,  1,  "");
								
								finish();
							}
						})
				.setNegativeButton(
						getString(R.string.m_confirm_anniu_headset),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								HeadsetConnectionFunc.setDeviceConnectionState(
										 -2147483632,  1,  "");					
								HeadsetConnectionFunc.setDeviceConnectionState(
										4, 1,  "");
								
								finish();
							}
						});
		AlertDialog ad = builder.create();
		// TYPE_SYSTEM_ALERT lets the dialog show above other apps and needs the system alert
		// window permission; touches outside it do not dismiss it.
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}
}
