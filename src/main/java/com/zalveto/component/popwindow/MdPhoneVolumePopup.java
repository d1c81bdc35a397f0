/*
 * Full-screen popup for choosing between raising and lowering volume. setItemId loads the stored
 * configuration for an item through MAppDataController and preselects a direction. Tapping plus or
 * minus changes the choice, with red marking the chosen option and grey the other. The save button
 * reports the caller-set flags and the chosen direction to the listener. Nothing is stored here,
 * and tapping the background container dismisses the popup without saving.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

public class MdPhoneVolumePopup extends PopupWindow implements View.OnClickListener{

	private Context _Context;
	private View mContentView;
	/**
	 * 是否增大音量 true：是，false：否
	 */
	private boolean volume_up = true;
	/**
	 * Reported on save and then reset to false, so it must be set again before each save that
	 * needs it.
	 */
	private boolean auto2Gesture=false;
	
	/**
	 * Reported as the listener's chooseDefaultAction argument and never reset here.
	 */
	private boolean fromItemClick = false;
	
	private IMdVolumeListener _listener;
	
	private TextView tv_volume_plus; // 自动音量增大
	private TextView tv_volume_minus;  // 自动音量减小
	private Button btn_save; // 保存按钮

	/**
	 * Stays -1 until setItemId is called; it is the key for the configuration query.
	 */
	private int ItemId = -1;
	public MdPhoneVolumePopup(Context context,IMdVolumeListener listener) {
		super(context);
		_Context = context;
		_listener=listener;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_volume, null);

		mContentView.setVisibility(View.VISIBLE);

		tv_volume_plus = (TextView) mContentView.findViewById(R.id.tv_dialog_add_volume_plus);
		tv_volume_plus.setOnClickListener(this);
		tv_volume_minus = (TextView) mContentView.findViewById(R.id.tv_dialog_add_volume_minus);
		tv_volume_minus.setOnClickListener(this);

		btn_save=(Button)mContentView.findViewById(R.id.btn_dialog_add_volume_save);
		btn_save.setOnClickListener(this);
		
		LinearLayout background = (LinearLayout)mContentView.findViewById(R.id.background);
		background.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		setContentView(mContentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);

		int color = ResourcesUtil.getColor(context, R.color.bg_color_shake_bg);
        ColorDrawable dw = new ColorDrawable(color);
        setBackgroundDrawable(dw);
        
        update();
	}

	public int getItemId() {
		return ItemId;
	}
	public void setItemId(int itemId) {
		ItemId = itemId;
			// 查询数据库中的配置
			MAppDataController appDataController = new MAppDataController(_Context);
			MConfigInfoVO data = appDataController.queryMAppConfigInfo(ItemId);
			// When no configuration is found, volume_up and the colors keep their previous state,
			// which for a fresh popup is true and the layout's own colors.
			if(data!=null){
				int functionState = data.getFunctionState();
				// Only 1 selects raising. Any other value, for example 0 or 2, selects lowering
				// and turns minus red and plus grey.
				if(functionState==1){
					volume_up = true;
					tv_volume_minus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
					tv_volume_plus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red)); 	  
				} else {
					volume_up = false;
					tv_volume_minus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
					tv_volume_plus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey)); 	  
				}
			}
	}
	
	public boolean isFromItemClick() {
		return fromItemClick;
	}
	public void setFromItemClick(boolean fromItemClick) {
		this.fromItemClick = fromItemClick;
	}
	
	public boolean isAuto2Gesture() {
		return auto2Gesture;
	}
	public void setAuto2Gesture(boolean auto2Gesture) {
		this.auto2Gesture = auto2Gesture;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Plus and minus exclude each other: each one sets the flag and swaps the two colors.
		case R.id.tv_dialog_add_volume_plus:
			volume_up = true;
			tv_volume_minus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
			tv_volume_plus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			break;
		case R.id.tv_dialog_add_volume_minus:
			volume_up = false;
			tv_volume_minus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			tv_volume_plus.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
            break;
		// volume_up is not reset after save, so a reopened popup keeps the last choice unless
		// setItemId finds a stored configuration.
		case R.id.btn_dialog_add_volume_save: 
			// The listener is used without a null check, so the constructor must receive a
			// non-null one.
			_listener.onVolumeChange(auto2Gesture,fromItemClick,volume_up);
			auto2Gesture=false;
			break;
		}
	}
	
	public interface IMdVolumeListener{
		/**
		 * 音量设置
		 * @param auto2Gesture
		 * @param chooseDefaultAction
		 * @param volume_up 是否增大音量
		 */
		void onVolumeChange(boolean auto2Gesture,boolean chooseDefaultAction,boolean volume_up);
	}

}
