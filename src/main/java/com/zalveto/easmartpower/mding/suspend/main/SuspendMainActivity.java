/*
 * Shows a pager of app fragments that can appear over the lock screen, turning the screen on each
 * time it resumes or receives a new intent. initView builds the adapter with a single
 * MCustomFragment entry flagged for suspended-window use, asks MAppDataController for the current
 * user's app configuration, hides the indicator and attaches a page listener. The listener swaps
 * the dot images and shows the top bar's gesture view only on page 1 when isSingleDevice is set.
 * Starting another activity for a result hides the content view until a result arrives. Controller
 * messages reach onChanged, where a vibrator event triggers a short vibration.
 */
package com.zalveto.easmartpower.mding.suspend.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalveto.adapter.mding.main.MConfigAppMainAdapter;
import com.zalveto.base.BaseActivity;
import com.zalveto.base.BaseFragment;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.component.mding.suspend.MSuspendTopView;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.fragment.BaseAppFragment;
import com.zalveto.easmartpower.mding.main.fragment.MCustomFragment;

import java.util.ArrayList;
import java.util.List;

public class SuspendMainActivity extends BaseActivity implements BaseFragment.CallBacks{

	private MSuspendTopView mTopBar;
	private ViewPager mViewPager;
	/**标题指示器*/
	private LinearLayout indicatorContentView;
	private ImageView[] slidePoints;
	/**
	 * Together with being on page 1, this gates the gesture view and the volume-key handling.
	 */
	private boolean isSingleDevice;

	private MConfigAppMainAdapter mAdapter;

	/**
	 * True after onResume; false again after onPause or onStop.
	 */
	public boolean isOnFront=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_suspend_main);
		
		initView();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isOnFront = false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isOnFront = false;
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes later getIntent calls return this one instead of the launch
		// intent.
		this.setIntent(intent);
		lightUpSelf();
	}
	
	/**
	 * Adds window flags to show over the lock screen, turn the screen on, keep it on and dismiss
	 * the keyguard.
	 */
	private void lightUpSelf(){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume as well as from onNewIntent, so a reused instance also wakes the
		// screen.
		lightUpSelf();
		
		super.onResume();
		isOnFront = true;
	}

	@Override
	protected void initMessageHandler() {
		// The handler ignores every message.
		m_handler = new MessageHandler() {
			public void handleMessage(Message msg) {
				
			}
			
		};
		
	}
	
	private void initView() {
		mContentView=(ViewGroup) findViewById(R.id.suspend_contentView);
		mViewPager=(ViewPager) findViewById(R.id.suspend_content_viewPager);
		mTopBar=(MSuspendTopView) findViewById(R.id.topbar);
		indicatorContentView=(LinearLayout) findViewById(R.id.indicator);
		
		
		final PreferenceUtil preUtil = new PreferenceUtil(getApplicationContext());
		//获得其中的状态
		preUtil.getIsActive();
		
		List<Class<BaseAppFragment>> clazzList=new ArrayList<Class<BaseAppFragment>>();

		mAdapter=new MConfigAppMainAdapter(getSupportFragmentManager(), clazzList);
		//是悬窗通知
		mAdapter.setSuspand(true);
		//添加一个自定义的fragment
		Class clazz = MCustomFragment.class ;
		// The pager's only page class is MCustomFragment, added after the adapter has been built.
		clazzList.add(clazz);

		MAppDataController mAppDataController=new MAppDataController(this);
		mAppDataController.queryDeviceAppConfigInfos(curUser.getUserName());

		// The indicator is hidden, but the page listener still updates slidePoints.
		indicatorContentView.setVisibility(View.GONE);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		MyOnPageChangeListener mOnPageChangeListener = new MyOnPageChangeListener();
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mAdapter.notifyDataSetChanged();
		
		// Two dots. onPageSelected loops over this length, so a position past 1 marks no dot as
		// selected.
		slidePoints = new ImageView[2];
		slidePoints[0] = (ImageView)findViewById(R.id.slide_point1);
		slidePoints[1] = (ImageView)findViewById(R.id.slide_point2);

	}

	private void setVisibility(int visibility){
		mContentView.setVisibility(visibility);
	}

	/**
	 * Hides the content view while the launched activity is in front. onActivityResult shows it
	 * again, whatever the request or result code.
	 */
	public void startActivityForResult(Intent intent, int requestCode){
		super.startActivityForResult(intent, requestCode);
		setVisibility(View.GONE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Volume keys on page 1 with isSingleDevice set are consumed: nothing happens and true is
	 * returned. Every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if(mViewPager.getCurrentItem() == 1 && isSingleDevice && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)){
			switch(mViewPager.getCurrentItem()){
			case 0:
				break;
			case 1:
				break;
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onChanged(Message msg) {
		// A null message is ignored.
		if(msg != null){
			int type = msg.getData().getInt("controller_key", 0);
			// The VIBRATOR controller event triggers a 100 ms vibration. Other types and a missing key,
			// which defaults to 0, are ignored.
			if(type == ActivityCodeUtil.VIBRATOR){
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(100); 
			}
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// For example, position 1 sets dot 0 to unselected and dot 1 to selected.
			for (int i = 0; i < slidePoints.length; i++) {
				if (i == position) {
					slidePoints[i].setImageResource(R.drawable.suspend_main_slide_point_selected);
				} else {
					slidePoints[i].setImageResource(R.drawable.suspend_main_slide_point_unselected);
				}
			}
			// Any page other than 1, or isSingleDevice being false, hides the gesture view.
			if(position == 1 && isSingleDevice){
				mTopBar.setGestureVisibility(View.VISIBLE);
			}else{
				mTopBar.setGestureVisibility(View.GONE);
			}
		}
		
	}
}
