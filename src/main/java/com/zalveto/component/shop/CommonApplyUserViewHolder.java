/*
 * Controls an access-request panel inside an activity. displayApplyInfo shows or hides the panel
 * and records a device MAC; tapping the panel hides it and hands that MAC to the registered
 * listener, if there is one.
 */
package com.zalveto.component.shop;

import android.app.Activity;
import android.view.View;

import com.zalveto.easmartpower.R;

/**
 * 显示拒绝访问的界面
 * 
 * 
 */
public class CommonApplyUserViewHolder {

	/**
	 * Replaced on every displayApplyInfo call, including calls that hide the panel.
	 */
	private String mDeviceMac;
	private View contentView;

	/**
	 * 申请按钮响应调价
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Passing the stored MAC back keeps it unchanged while the panel is hidden.
			displayApplyInfo(false, mDeviceMac);
			if (null != onApplyClickedListener) {
				onApplyClickedListener.onApplyClicked(mDeviceMac);
			}
		}
	};

	/**
	 * 申请按钮点击事件监听器
	 */
	private OnApplyButtonClickedListener onApplyClickedListener;


	public CommonApplyUserViewHolder(Activity activity) {
		// Looked up in the activity's current layout, so the content view must be set first.
		// displayApplyInfo uses this view without a null check, so the layout must contain it.
		contentView = activity.findViewById(R.id.common_adduser_content);
		if (null != contentView) {
			initView();
		}
	}

	private void initView() {
		contentView.setOnClickListener(onClickListener);
	}

	/**
	 * 设置显示提交申请的界面
	 * @param isShown
	 * 是否显示
	 * @param mac 
	 * 设备MAC地址
	 */
	public void displayApplyInfo(boolean isShown, String mac) {
		mDeviceMac = mac;
		int visibility = isShown ? View.VISIBLE : View.GONE;
		contentView.setVisibility(visibility);
	}

	/**
	 * 设置申请按钮功能对应的监听器
	 * 
	 * 
	 * @param onApplyClickedListener
	 */
	public void setOnApplyClickedListener(
			OnApplyButtonClickedListener onApplyClickedListener) {
		this.onApplyClickedListener = onApplyClickedListener;
	}


	/**
	 * 申请按钮点击事件监听器
	 * 
	 * 
	 */
	public interface OnApplyButtonClickedListener {

		public void onApplyClicked(String mac);
	}
	
}
