/*
 * Renders a top bar with return, launch and voice buttons, plus a gesture-feedback area that is
 * handed off to MCommonGestureViewHolder. The constructor casts the inflating context to Activity
 * and later to BaseActivity, so the view can only live inside such an activity. Every button click
 * may start another screen, depending on whether a MAppMainListActivity is registered in
 * ActivityContainer. After that, the host activity is always finished.
 */
package com.zalveto.component.mding.suspend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.component.mding.gesture.MCommonGestureViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.mding.suspend.main.MEmptyActivity;
import com.zalveto.easmartpower.phone.init.InitActivity;
import com.zalveto.easmartpower.phone.voice.VoiceAssistant;

public class MSuspendTopView  extends LinearLayout 
	implements View.OnClickListener { 
	private Activity mActivity;
	private MCommonGestureViewHolder mGestureHolder;
	
	private ImageView mReturnButton;	// 返回
	private ImageView mMdingButton;		// 启动魔顶
	private ImageView mVoiceButton;		// 语音
	
	public MSuspendTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException for a non-Activity context. The reference is kept for
		// startActivity and for the finish call in onClick.
		mActivity = (Activity) context;
		// 加载控件布局
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.m_suspend_main_top_cp, this);
		mGestureHolder = new MCommonGestureViewHolder(this);
		
		mReturnButton = (ImageView) findViewById(R.id.suspend_top_returnButton);
		mMdingButton = (ImageView) findViewById(R.id.suspend_top_mdingButton);
		mVoiceButton = (ImageView) findViewById(R.id.suspend_top_voiceButton);
		
		// The voice button is hidden unless the host reports a Chinese locale. This second cast
		// also requires the host to extend BaseActivity.
		if (!((BaseActivity)mActivity).isChiniese()) {
			mVoiceButton.setVisibility(View.GONE);
		}
		
		// The gesture area starts hidden. Callers reveal it through setGestureVisibility before
		// sending refreshUIByGesture results.
		setGestureVisibility(View.GONE);
		mReturnButton.setOnClickListener(this);
		mMdingButton.setOnClickListener(this);
		mVoiceButton.setOnClickListener(this);
	}
	
	/** 设置手势识别的UI隐藏或显示 */
	public void setGestureVisibility(int visibility) {
		this.mGestureHolder.setVisibility(visibility);
	}
	/** 根据手势识别结果, 确定对应UI更新 */
	public void refreshUIByGesture(int position, int gesture, MConfigInfoVO configInfo) {
		this.mGestureHolder.refreshUIByGesture(position, gesture, configInfo);
	}

	/**
	 * 按钮点击处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		
		switch (viewid) {
			// No action is needed here, because the finish call after the switch closes the
			// current screen.
			case R.id.suspend_top_returnButton:
				// 返回: 只关闭当前界面
				break;
			case R.id.suspend_top_voiceButton:
				// 启动语音助理
				if (ActivityContainer.getInstance().getActivity(MAppMainListActivity.class)!=null) {
					
					// This branch runs when the main list activity is alive. The start goes
					// through the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
					// on the intent.
					Intent intent=  new Intent(mActivity, VoiceAssistant.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.getApplicationContext().startActivity(intent);
				}else{
					// With no main list activity registered, the app is routed through
					// InitActivity instead of opening the voice assistant directly.
					Intent intentvoice=  new Intent(mActivity, InitActivity.class);
					mActivity.startActivity(intentvoice);
				}
				break;
			case R.id.suspend_top_mdingButton:
			// The default case shares the launch branch, so an unrecognised view id also launches
			// the function screen.
			default:
				// 启动魔顶功能界面(掌上中心栈底)
				if (ActivityContainer.getInstance().getActivity(MAppMainListActivity.class)!=null) {
					
					Intent intent=  new Intent(mActivity, MEmptyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.getApplicationContext().startActivity(intent);
				}else{
					Intent intent=  new Intent(mActivity, InitActivity.class);
					mActivity.startActivity(intent);
				}
				break;
		}
		// This runs after every case, including return, so the host closes right after any new
		// screen is started.
		mActivity.finish();
	}
	
}
