/*
 * Presents the result of a scanned code. checkUrl trims the text, adds an http scheme to bare www
 * addresses and stores the result. It then switches the dialog between a confirm-to-open mode and
 * an invalid-link mode. Confirm passes the stored string to IZxingListener.openUrl and cancel
 * calls rescan, and neither click dismisses the popup here.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EAZxingPopup extends PopupWindow implements View.OnClickListener{
	
	private IZxingListener _listener;
	
	/**
	 * Holds the text from the most recent checkUrl call after normalisation. It is stored even
	 * when the text failed validation.
	 */
	private String _url = "";
	
	private View mContentView;
	
	private TextView tv_title;
	private LinearLayout l_space;
	private TextView tv_content;
	private TextView tv_confirm;
	private TextView tv_cancel;
	
	private Context _Context;

	public EAZxingPopup(Context context, IZxingListener listener) {
		super(context);
		
		
		this._Context = context;
		this._listener = listener;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_zxing, null);
		mContentView.setVisibility(View.VISIBLE);
		
		tv_confirm = (TextView)mContentView.findViewById(R.id.tv_zxing_dialog_confirm);
		tv_confirm.setOnClickListener(this);
		tv_cancel = (TextView)mContentView.findViewById(R.id.tv_zxing_dialog_cancel);
		tv_cancel.setOnClickListener(this);
		tv_content = (TextView)mContentView.findViewById(R.id.tv_zxing_dialog_content);
		tv_title = (TextView)mContentView.findViewById(R.id.tv_zxing_dialog_title);
		l_space = (LinearLayout)mContentView.findViewById(R.id.l_zxing_dialog_space);


		// 设置弹出窗体的View
		setContentView(mContentView);
		// 设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		// 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
		// 设置弹出窗体可点击  
        this.setFocusable(true);  
		// 设置弹出窗体以一个动画效果显示出来  
        this.setAnimationStyle(R.style.PopupAnimation);  
		// 实例化一个ColorDrawable作为背景  
		int color = ResourcesUtil.getColor(context, R.color.bg_color_shake_bg);
        ColorDrawable dw = new ColorDrawable(color);  
		// 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  

        update();
	}
	
	public void checkUrl(String uri){
		
		String  url= "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		
		// A null argument throws NullPointerException here.
		uri=uri.trim();
		
		if(uri.startsWith("www.")){
			uri="http://"+uri;
		}
		
		// Storage happens before validation. For an invalid string, the confirm button is hidden,
		// so openUrl cannot be reached with it through this dialog.
		this._url=uri;
		
		if(match(url,uri)){
			tv_title.setText(_Context.getResources().getString(R.string.zxing_dialog_tip));
			tv_confirm.setVisibility(View.VISIBLE);
			l_space.setVisibility(View.VISIBLE);
			tv_content.setText(uri);
		}else{
			// Invalid mode hides both the confirm button and its spacer, leaving only cancel to
			// trigger a rescan.
			tv_confirm.setVisibility(View.GONE);
			l_space.setVisibility(View.GONE);
			tv_title.setText(_Context.getString(R.string.m_mosao));
			tv_content.setText(_Context.getString(R.string.m_mosao_invalid_url));
		}

	}
	
	/**
	 * matches() requires the whole input to fit the pattern, not just a prefix. The pattern is
	 * compiled anew on every call.
	 */
	private boolean match(String reg,String input){
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(input);
		return m.matches();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_zxing_dialog_confirm:
				// Passes the normalised string, for example with the http prefix already added,
				// rather than the raw scan text.
				_listener.openUrl(_url);
				break;
			case R.id.tv_zxing_dialog_cancel:
				_listener.rescan();
				break;
			default:
				break;
		}
	}
	
	public interface IZxingListener{
		
		public void openUrl(String url);
		
		public void rescan();
	}

}
