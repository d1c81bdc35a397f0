/*
 * Help screen that shows an online FAQ page in a WebView, choosing the page and zoom by whether
 * isChiniese reports a Chinese locale. A progress bar stays up until the WebViewClient reports the
 * page finished, then the two views swap visibility. The top bar's left button and the back key
 * both close the screen with the same animation.
 */
package com.zalveto.easmartpower.phone.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalveto.adapter.FAQListAdapter;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

public class MoreFAQActivity extends BaseActivity implements
		TopBarViewHolder.OnTopButtonClickedListener {
	private TopBarViewHolder topBar;
	
	private ListView faqListView;
	private FAQListAdapter adapter;
	
	private WebView  webView;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_faq);
		
		initView();
	}

	@Override
	protected void initMessageHandler() {
		
	}

	private void initView() {
		topBar = new TopBarViewHolder(this);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.more_main_faq);
		topBar.setOnTopButtonClickedListener(this);
		
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar);
		webView=(WebView)this.findViewById(R.id.webView);
		webView.setBackgroundColor(0xffffffff);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// onPageFinished swaps the spinner for the page; it can fire more than once if the page
		// redirects, which simply repeats the swap.
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				
			}
		
		});
		
		// Zoom of 76 percent for the Chinese page; the English branch overrides it with 88 before
		// loading.
		webView.setInitialScale(76);
		
		//清除缓存
        webView.clearCache(true);
        webView.clearHistory(); 
		
        String url="http://help.example/FAQ.html"; // Chinese URL
        if(!isChiniese()){// English URL
        	url = "http://help.example:80/faqList.do?code=en&type=1";
        	webView.setInitialScale(88);
        }
		webView.loadUrl(url);
	}


	
	
	

	@Override
	public void recyle() {
		if (faqListView != null)
			faqListView = null;
		// Drops the list and adapter references before the base class releases its own resources.
		adapter = null;
		super.recyle();
	}
	
	// 顶部栏的左键点击
	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}
	// 顶部栏的右键点击
	public void onRightImgBtnClicked() {
	}
	// 顶部栏左边文字的点击
	public void onLeftTextBtnClicked() {

	}
	// 顶部栏右边文字的点击
	public void onRightTextBtnClicked() {

	}
	// 捕获退出键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here by finishing with the left-to-right slide; other keys fall through
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doFinish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
