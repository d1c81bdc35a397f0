/*
 * Shows a help overlay that closes when its content area is tapped. The close uses the transition
 * set by setAnim(0). When the screen is destroyed it saves flag 9 through PreferenceUtil.
 */
package com.zalveto.easmartpower.mding.add;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;

public class 	AddHelpViewActivity extends BaseActivity{
	
	@Override
	protected void initMessageHandler() {
		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_add_help);
		RelativeLayout content =(RelativeLayout) this.findViewById(R.id.content);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddHelpViewActivity.this.finish();
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		this.setAnim(0);
	}
	@Override
	public void onDestroy() {
		// Saved on every destroy, however the screen was closed.
		new PreferenceUtil(this).saveFlag(9);
		super.onDestroy();
	}
}
