/*
 * Shows a static text page in a WebView, loaded from a bundled HTML asset. isChiniese() picks
 * which asset. The top bar has only its back control. The back key and both left top-bar buttons
 * close the screen.
 */
package com.zalveto.easmartpower.phone.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

@SuppressLint("ResourceAsColor")
public class ClauseActivity extends BaseActivity implements View.OnClickListener,TopBarViewHolder.OnTopButtonClickedListener {

	private TopBarViewHolder topBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clause);
		initView();
	}
	
	private void initView() {
		topBar=new TopBarViewHolder(this);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.more_clause_title);
		topBar.setOnTopButtonClickedListener(this);
		topBar.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		getResources().getDisplayMetrics();
		// The page is loaded from the app's own assets, so no network is involved. The utf-8
		// default encoding lets the text render correctly.
		WebView webView = (WebView)findViewById(R.id.webView);
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// isChiniese() picks between exactly two asset files. Any other result falls to the second
		// file.
		if(isChiniese()){
			webView.loadUrl("file:///android_asset/copy_right.html");
		}else{
			webView.loadUrl("file:///android_asset/copy_right_zn.html");
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initMessageHandler() {
		
	}
	
	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}
	
	/**
	 * Back is consumed here and returns false, so the default back handling never runs. The screen
	 * closes with a left-to-right animation instead. Every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doFinish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onRightImgBtnClicked() {
		
	}

	@Override
	public void onLeftTextBtnClicked() {
		// Unlike the image button above, this closes the screen without setting the slide
		// animation.
		doFinish();
	}

	@Override
	public void onRightTextBtnClicked() {
		
	}
}
