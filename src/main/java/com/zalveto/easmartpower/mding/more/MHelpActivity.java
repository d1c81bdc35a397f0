package com.zalveto.easmartpower.mding.more;

import android.os.Bundle;
import android.view.View;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.phone.more.MoreFAQActivity;

/**
 * 帮助：魔键的使用说明图，以及常见问题的入口
 */
public class MHelpActivity extends BaseActivity implements TopBarViewHolder.OnTopButtonClickedListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_help);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.m_help_title);
		// The right button is hidden, so the right-button callbacks stay empty.
		topBarHodler.setRightBtnVisibility(android.view.View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);
		findViewById(R.id.more_main_faqBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens with right-to-left; both back buttons close with the reverse,
				// left-to-right.
				doStartActivity(MHelpActivity.this, MoreFAQActivity.class, ActivityCodeUtil.ANIM_RIGHT_LEFT);
			}
		});
	}

	@Override
	protected void initMessageHandler() {
	}

	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onLeftTextBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
	}
}
