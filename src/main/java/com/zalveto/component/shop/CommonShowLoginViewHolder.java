/*
 * Controls a login-prompt panel inside an activity. displayApplyInfo shows or hides the panel, and
 * tapping anywhere on it hides it and then notifies the registered listener, if there is one.
 */
package com.zalveto.component.shop;

import android.app.Activity;
import android.view.View;

import com.zalveto.easmartpower.R;

/**
 * 显示登录提示的界面
 * 
 * 
 */
public class CommonShowLoginViewHolder {

	private View contentView;

	/**
	 * 点击响应回调
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Hiding comes before the callback, so a listener that shows the panel again is not
			// undone.
			displayApplyInfo(false);
			if (null != onShowLoginClickedListener) {
				onShowLoginClickedListener.onApplyClicked();
			}
		}
	};

	/**
	 * 点击事件监听器
	 */
	private OnShowLoginButtonClickedListener onShowLoginClickedListener;


	public CommonShowLoginViewHolder(Activity activity) {
		// Found in the activity's current layout. The layout must contain it, because
		// displayApplyInfo uses the view without a null check.
		contentView = activity.findViewById(R.id.common_showlogin_content);
		if (null != contentView) {
			initView();
		}
	}

	private void initView() {
		contentView.setOnClickListener(onClickListener);
	}

	/**
	 * 设置是否显示登录提示界面
	 * @param isShown
	 * 是否显示
	 */
	public void displayApplyInfo(boolean isShown) {
		int visibility = isShown ? View.VISIBLE : View.GONE;
		contentView.setVisibility(visibility);
	}

	public OnShowLoginButtonClickedListener getOnShowLoginClickedListener() {
		return onShowLoginClickedListener;
	}

	public void setOnShowLoginClickedListener(
			OnShowLoginButtonClickedListener onShowLoginClickedListener) {
		this.onShowLoginClickedListener = onShowLoginClickedListener;
	}

	/**
	 * 点击事件监听器
	 * 
	 * 
	 */
	public interface OnShowLoginButtonClickedListener {

		public void onApplyClicked();
	}
	
}
