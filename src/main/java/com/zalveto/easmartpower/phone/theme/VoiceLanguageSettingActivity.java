package com.zalveto.easmartpower.phone.theme;

import android.os.Bundle;

import com.zalveto.base.BaseActivity;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

/**
 * 语音
 */
public class VoiceLanguageSettingActivity extends BaseActivity implements TopBarViewHolder.OnTopButtonClickedListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_language_setting);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.voice_language_title);
		topBarHodler.setRightBtnVisibility(android.view.View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);
	}

	@Override
	protected void initMessageHandler() {
	}

	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(8193);
	}

	@Override
	public void onLeftTextBtnClicked() {
		doFinish();
		setAnim(8193);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
	}
}
