/*
 * Shows a full-screen, focusable popup after registration. It offers two choices, completing
 * personal details or logging in automatically, and forwards each one to an IRegistSucessListener.
 * The popup never dismisses itself, so closing it is left to the listener or the caller.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;

public class EARegistPopup extends PopupWindow implements View.OnClickListener{
	
	/**
	 * The listener is not null-checked. Tapping either choice with a null listener throws
	 * NullPointerException.
	 */
	private IRegistSucessListener _listener;
	
	private View mContentView;
	
	private TextView tv_full;
	private TextView tv_login;
	
	private Context _Context;

	public EARegistPopup(Context context, IRegistSucessListener listener) {
		super(context);
		
		
		this._Context = context;
		this._listener = listener;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_register, null);
		mContentView.setVisibility(View.VISIBLE);
		
		tv_full = (TextView)mContentView.findViewById(R.id.tv_register_sucess_full);
		tv_full.setOnClickListener(this);
		tv_login = (TextView)mContentView.findViewById(R.id.tv_register_sucess_login);
		tv_login.setOnClickListener(this);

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
	
	
	@Override
	public void onClick(View v) {
		// Both handled clicks only notify the listener and leave the popup open. Any other id is
		// ignored.
		switch(v.getId()){
			case R.id.tv_register_sucess_full:
				_listener.go2Personal();
				break;
			case R.id.tv_register_sucess_login:
				_listener.autoLogin();
				break;
			default:
				break;
		}
	}
	
	/**
	 * This is the callback contract: go2Personal for the details choice, autoLogin for the login
	 * choice.
	 */
	public interface IRegistSucessListener{
		
		public void go2Personal();
		
		public void autoLogin();
	}

}
