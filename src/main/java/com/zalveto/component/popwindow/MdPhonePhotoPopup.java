/*
 * Full-screen popup with one switch whose state is read from and written back to preferences under
 * PreferenceUtil.Default_ISAutofocus. setItemId loads the stored value into the switch, so call it
 * before showing the popup; until then the switch keeps its layout default. The save button passes
 * the caller-set flags and the switch state to the listener, then stores the switch state. Tapping
 * the background container dismisses the popup without saving.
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

import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.view.Switch;

public class MdPhonePhotoPopup extends PopupWindow implements View.OnClickListener{

	private Context _Context;
	private View mContentView;
	private boolean voice_on = true;
	private boolean vibrate = true;
	/**
	 * Reported as the first listener argument on save and then reset to false, so callers must set
	 * it again before each save that needs it.
	 */
	private boolean auto2Gesture=false;
	
	/**
	 * Reported as the listener's chooseDefaultAction argument and never reset here.
	 */
	private boolean fromItemClick = false;
	
	private IMdPhotoListener _listener;
	
	private TextView tv_autoFocus; // 自动对焦
	private TextView tv_autoFocusTip; // 自动对焦提示
	private TextView tv_zhendong;
	private Switch switcher;  // 自动对焦开关
	private Button btn_save; // 保存按钮

	PreferenceUtil preUtil;

	/**
	 * Stays -1 until setItemId is called; this class only stores and returns it.
	 */
	private int ItemId = -1;
	public MdPhonePhotoPopup(Context context,IMdPhotoListener listener) {
		super(context);
		_Context = context;
		_listener=listener;
		preUtil = new PreferenceUtil(_Context);
		// Inflated without a parent, so the popup's size comes from setWidth and setHeight below,
		// not from the root's layout params.
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_photo, null);

		mContentView.setVisibility(View.VISIBLE);

		tv_autoFocus = (TextView) mContentView.findViewById(R.id.tv_dialog_add_photo_autoFocus);
		tv_autoFocus.setOnClickListener(this);
		tv_autoFocusTip = (TextView) mContentView.findViewById(R.id.tv_dialog_add_photo_autoFocusTip);
		switcher = (Switch) mContentView.findViewById(R.id.switch_dialog_add_mode_vibrate);

		switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}

		});

		btn_save=(Button)mContentView.findViewById(R.id.btn_dialog_add_mode_save);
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
		// Focus lets the popup receive key events such as back while it is showing.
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
			// Defaults to true when nothing has been saved yet.
			boolean isAutofocus = preUtil.getBooleanValue(PreferenceUtil.Default_ISAutofocus, true);
			if(isAutofocus){
				switcher.setChecked(true);
			} else {
				switcher.setChecked(false);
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
		case R.id.btn_dialog_add_mode_save: 
			// The switch is read at click time, and the listener is called before the value is
			// stored. The listener is used without a null check, so it must be non-null.
			_listener.onSavePhoto(auto2Gesture,fromItemClick,switcher.isChecked());
			preUtil.saveBooleanInfo(PreferenceUtil.Default_ISAutofocus, switcher.isChecked());
			auto2Gesture=false;
			break;
		}
	}
	
	public interface IMdPhotoListener{
		/**
		 * 保存拍照设置
		 * @param auto2Gesture
		 * @param chooseDefaultAction
		 * @param autoFocus 是否自动对焦
		 */
		void onSavePhoto(boolean auto2Gesture,boolean chooseDefaultAction,boolean autoFocus);
	}

}
