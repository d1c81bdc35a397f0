/*
 * Hosts an MFastCallFragment in a screen whose window background turns transparent when the
 * launching intent asks for it, and tracks whether the screen is in the foreground.
 */
package com.zalveto.easmartpower.mding.suspend.fastcall;

import android.os.Bundle;
import android.os.Message;

import com.zalveto.base.BaseActivity;
import com.zalveto.base.BaseFragment;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.fastcall.fragment.MFastCallFragment;

public class MSuspendFastCallActivity extends BaseActivity implements BaseFragment.CallBacks{

	
	/**
	 * True from onResume until onStop.
	 */
	public boolean isOnFront=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_fastcall_suspend);
		
		initView();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isOnFront = false;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		isOnFront = true;
	}

	private void initView() {
    		// The launching intent must carry extras, because getExtras returns null when there
    		// are none. A missing "showBackground" key reads as false.
    		boolean isShowBackground =  getIntent().getExtras().getBoolean("showBackground");
    		
    		if(isShowBackground){
    			getWindow().setBackgroundDrawableResource(R.color.transparentone);
    		}
    		
    		MFastCallFragment mFastCallFragment = new MFastCallFragment();
    		getSupportFragmentManager()
    		.beginTransaction()
    		.add(R.id.listContent, mFastCallFragment)
    		.commit();
	}
	
	@Override
	protected void initMessageHandler() {
	}

	@Override
	public void onChanged(Message msg) {
	}
}
