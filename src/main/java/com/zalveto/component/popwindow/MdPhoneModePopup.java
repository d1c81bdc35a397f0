/*
 * Lets the user pick sound or silent and toggle vibration for one stored configuration item, then
 * reports the choice to the listener. setItemId loads the item's function state through
 * MAppDataController and sets the highlight and switch to match, using views the constructor
 * builds. Tapping the sound or silent label updates voice_on and swaps the red highlight. Save
 * passes voice_on, the switch state and both flags to the listener, then clears auto2Gesture.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.view.Switch;

public class MdPhoneModePopup extends PopupWindow implements View.OnClickListener{
	private TextView tv_shengyin,tv_jingyin,tv_zhendong;
	private Switch switcher;
	private Button btn_save;
	private Context _Context;
	private IMdModeListener _listener;
	private View mContentView;
	private boolean voice_on = true,vibrate = true;
	private boolean auto2Gesture =false;
	private boolean fromItemClick = false;
	private int ItemId = -1;
	public int getItemId() {
		return ItemId;
	}
	public void setItemId(int itemId) {
		ItemId = itemId;
		MAppDataController appDataController = new MAppDataController(_Context);
		MConfigInfoVO data = appDataController.queryMAppConfigInfo(ItemId);
		// A missing record leaves the previous voice_on, vibrate and view state in place.
		if (data != null) {
			int functionState = data.getFunctionState();
			// bit 2: sound, bit 1: vibrate
			voice_on = (functionState&2) == 2?true:false;
			vibrate = (functionState&1) == 1?true:false;
			// Red marks the selected option and grey the other, the same scheme onClick uses.
			if (voice_on) {
				tv_jingyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
				tv_shengyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			}else {
				tv_shengyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
				tv_jingyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			}
			if (vibrate) {
				switcher.setChecked(true);
			}else {
				switcher.setChecked(false);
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
	public MdPhoneModePopup(Context context,IMdModeListener listener) {
		super(context);
		_Context = context;
		this._listener = listener;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_mode,
				null);
		mContentView.setVisibility(View.VISIBLE);
		
		tv_shengyin =(TextView)mContentView.findViewById(R.id.tv_dialog_add_mode_shengyin);
		tv_shengyin.setOnClickListener(this);
		tv_jingyin = (TextView)mContentView.findViewById(R.id.tv_dialog_add_mode_jingyin);
		tv_jingyin.setOnClickListener(this);
		switcher = (Switch)mContentView.findViewById(R.id.switch_dialog_add_mode_vibrate);
		switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			}
		});
		btn_save = (Button)mContentView.findViewById(R.id.btn_dialog_add_mode_save);
		btn_save.setOnClickListener(this);
		LinearLayout background = (LinearLayout)mContentView.findViewById(R.id.background);
		// Tapping the background layout dismisses the popup.
		background.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dismiss();
			}});
		setContentView(mContentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		int color = ResourcesUtil.getColor(context,
				R.color.bg_color_shake_bg);
		ColorDrawable dw = new ColorDrawable(color);
		setBackgroundDrawable(dw);
		update();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_add_mode_shengyin:
			voice_on = true;
			tv_jingyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
			tv_shengyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			break;
		case R.id.tv_dialog_add_mode_jingyin:
			voice_on = false;
			tv_shengyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_grey));
			tv_jingyin.setTextColor(_Context.getResources().getColor(R.color.add_icon_color_red));
			break;
		case R.id.tv_dialog_add_mode_vibrate:
			vibrate=!vibrate;
			if (vibrate) {
				switcher.setChecked(true);
			}else {
				switcher.setChecked(false);
			}
			break;
		case R.id.btn_dialog_add_mode_save:
			// Vibration is read from the switch rather than the vibrate field, so the switch's
			// current position is what gets reported.
			_listener.onSaveMode(auto2Gesture,fromItemClick,voice_on,switcher.isChecked());
			// Cleared after every save, so callers set it again before each showing that needs it.
			auto2Gesture = false;
			break;
		default:
			break;
		}
	}
	
	

public interface IMdModeListener{
	public void onSaveMode(boolean auto2Gesture,boolean fromItemClick,boolean voice_on,boolean vibrate);
}
}
