package com.zalveto.easmartpower.mding.more;

import android.os.Bundle;

import com.zalveto.base.BaseActivity;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

/**
 * 帮助
 */
public class MHelpActivity extends BaseActivity implements TopBarViewHolder.OnTopButtonClickedListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_help);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.m_help_title);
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
