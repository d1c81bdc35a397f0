/*
 * Shows a full-screen settings menu with six entries: scan, skin, advice, help, config and about.
 * Each entry is mapped to one callback of IMMainMenuClickListener. Every click, including a tap on
 * the background, is dispatched first and then dismisses the popup.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;

/**
 * 手机魔顶 主界面设置功能弹出框
 */
public class MMainMenuPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * This listener must be non-null whenever one of the six entries is tapped, because it is
     * called without a check.
     */
    private IMMainMenuClickListener _listener;
    
    /** 控制器弹出框的View对象 */
    private View mContentView;
    
    public MMainMenuPopWindow(Context context, IMMainMenuClickListener listener) {
        super(context);
        
        this._listener = listener;
        mContentView = LayoutInflater.from(context).inflate(R.layout.m_config_main_popmenu, null);
        mContentView.setVisibility(View.VISIBLE);
        // The root is a click target too. A tap outside the entries falls into the default case
        // and only closes the menu.
        mContentView.setOnClickListener(this);
        
        // 不同功能点击处理
        View mScan = mContentView.findViewById(R.id.m_main_menu_scan);
        View mSkin = mContentView.findViewById(R.id.m_main_menu_skin);
        View mAdvice = mContentView.findViewById(R.id.m_main_menu_advice);
        View mHelp = mContentView.findViewById(R.id.m_main_menu_help);
        View mConfig = mContentView.findViewById(R.id.m_main_menu_config);
        View mAbout = mContentView.findViewById(R.id.m_main_menu_about);
        mScan.setOnClickListener(this);
        mSkin.setOnClickListener(this);
        mAdvice.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mConfig.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        
        // 设置弹出窗体的View
        this.setContentView(mContentView);
		// 设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		// 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
		// 设置弹出窗体可点击  
        this.setFocusable(true);      
        
		// 设置弹出窗体以一个动画效果显示出来  
        this.setAnimationStyle(R.style.MPopupAnimation);
		// 实例化一个ColorDrawable作为背景 
        int color = ResourcesUtil.getColor(context, R.color.bg_color_shake_bg);
        ColorDrawable dw = new ColorDrawable(color);  
		// 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  
        
        this.update();
    }
    
    /**
     * Click 处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each of the six ids maps to exactly one callback. Any other id, such as the root,
        // triggers no callback.
        switch(v.getId()){
	        case R.id.m_main_menu_scan:
	        	_listener.onScan();
	        	break;
	        case R.id.m_main_menu_skin:
	        	_listener.onSkin();
	        	break;
	        case R.id.m_main_menu_advice:
	        	_listener.onAdvice();
	        	break;
	        case R.id.m_main_menu_help:
	        	_listener.onHelp();
	        	break;
	        case R.id.m_main_menu_config:
	        	_listener.onConfig();
	        	break;
	        case R.id.m_main_menu_about:
	        	_listener.onAbout();
	        	break;
	        default:
	        	break;
        }
        // Dismissal comes after the callback, so the listener runs while the menu is still
        // showing. No click leaves the menu open.
        this.dismiss();
    }

    
    /**
     * 
     * 描述：扫码, 更改皮肤, 意见反馈, 帮助, 设置, 关于
     */
	public interface IMMainMenuClickListener{

		public void onScan();
		
		public void onSkin();
		
		public void onAdvice();
		
		public void onHelp();
		
		public void onConfig();
		
		public void onAbout();
		
	}
    

}
