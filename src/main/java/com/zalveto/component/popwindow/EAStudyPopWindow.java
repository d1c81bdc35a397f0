/*
 * Hosts two panels in one full-screen popup: an update-version confirmation run by
 * UpdateVersionInfoViewHolder and a stay-time picker run by MdingTimeViewHolder. Callers register
 * the panel listeners first, then call showUpdateVersionDialog or showMdingTimeSaveDialog to fill
 * in and reveal a panel. A tap on the root content view and the real window dismissal are reported
 * separately, through the two methods of OnStudyPopWindowDismissListener.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalveto.commons.ResourcesUtil;
import com.zalveto.component.alarm.MdingTimeViewHolder;
import com.zalveto.component.update.UpdateVersionInfoViewHolder;
import com.zalveto.easmartpower.R;

public class EAStudyPopWindow extends PopupWindow{
	
	/** 控制器弹出框的View对象 */
	private View mContentView;
	
	/** 用于判断是否单击过对话框 */
	private boolean isClickDismiss = false;
	
	/** 用于判断是否点击了学习指令菜单,或者是电器类型选择菜单 */
	private boolean isStudyMenu = false;

	
	private UpdateVersionInfoViewHolder updateVersionViewHolder;
	private MdingTimeViewHolder mMdingTimeHolder;
	private OnStudyPopWindowDismissListener onStudyPopWindowListener;
	
	public EAStudyPopWindow(Context context) {             
        super(context);  
        mContentView = ((LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
                .inflate(R.layout.attach_control_study_common_main, null);

        // Both holders look up their views in the same inflated tree, so this one layout must
        // contain the views for both panels.
        updateVersionViewHolder = new UpdateVersionInfoViewHolder(mContentView);
        mMdingTimeHolder = new MdingTimeViewHolder(mContentView);
        
        // The anonymous listener fields are initialised right after super(context) returns, before
        // this body runs, so onClickListener and onDismissListener are non-null when they are
        // attached.
        mContentView.setOnClickListener(onClickListener);
       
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
        this.update();
        // The dismiss hook is installed last. It fires on every real dismissal, whether the caller
        // triggers it or the focusable window closes itself.
        this.setOnDismissListener(onDismissListener);
        
    }
	
	
	/** 设置更新版本确认框的监听对象 */
	public void setOnUpdateConfirmListener(UpdateVersionInfoViewHolder.OnUpdateConfirmListener onUpdateConfirmListener){
		this.updateVersionViewHolder.setOnUpdateConfirmListener(onUpdateConfirmListener);
	}
	
	/**
	 * 
	 * 描述：显示下载信息显示框
	 */
	public void showUpdateVersionDialog(String versionName, String updateInfomation){
		// The content is set before the panel is made visible, so the text shown always matches
		// this call.
		this.updateVersionViewHolder.setContent(versionName, updateInfomation);
		this.updateVersionViewHolder.setVisibility(View.VISIBLE);
	}


	/** 设置弹出框关闭的监听对象 */
	public void setOnStudyPopWindowListener(OnStudyPopWindowDismissListener onStudyPopWindowListener) {
		this.onStudyPopWindowListener = onStudyPopWindowListener;
	}
	

	/** 设置魔顶停留时间保存的监听对象 */
	public void setOnMdingTimeSaveListener(MdingTimeViewHolder.OnMdingTimeSaveListener onMdingTimeSaveListener){
		this.mMdingTimeHolder.setOnMdingTimeSaveListener(onMdingTimeSaveListener);
	}
	
	/**
	 * 显示魔顶停留时间设置列表
	 * @param odlTime
	 */
	public void showMdingTimeSaveDialog(int odlTime){
		// setData runs before showContent, so the list opens with the previous stay time already
		// applied.
		this.mMdingTimeHolder.setData(odlTime);
		this.mMdingTimeHolder.showContent();
	}
	
	/**
	 * onDismiss reports a tap on the popup background, and onWindowDismiss reports that the window
	 * has actually closed.
	 */
	public interface OnStudyPopWindowDismissListener
	{
		public void onDismiss();
		public void onWindowDismiss();
	}
	
	/**
     * onClick事件处理
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if(onStudyPopWindowListener != null) 
        	{
        		// A background tap only records the click and notifies the listener. Actually
        		// closing the window is left to the listener.
        		isClickDismiss = true;
                onStudyPopWindowListener.onDismiss();
			}
        }
    };
    
    private OnDismissListener onDismissListener = new OnDismissListener() {

	   	@Override
		public void onDismiss(){
            // Without a registered listener, dismissal is silent and isStudyMenu keeps its value.
            if(onStudyPopWindowListener != null) {
            	onStudyPopWindowListener.onWindowDismiss();
            	isStudyMenu =false;

            }
            
        }
    };
	
	
}
