package com.zalveto.listeners;

import android.view.View;

/**
 * 自定义的控制器按钮的点击监听器，当应用的控制弱护体需要监听按钮的点击动作时，使用该类。
 */
public interface OnControllerKeyClickedListener {

	/**
	 * 当按钮渐渐被按下时调用。
	 * @param keyCode 被点击的按钮的keyCode，该值在控制器中定义好，可直接使用。
	 */
	public void onKeyClicked(View v, int keyCode);

	/**
	 * 当按钮被长按时调用
	 * @param keyCode 被点击的按钮的keyCode，该值在控制器中定义好，可直接使用。
	 */
	public void onKeyLongClicked(View v, int keyCode);

	/**
	 * 当按钮被长按后被取消按下时调用。
	 * @param keyCode 被点击的按钮的keyCode，该值在控制器中定义好，可直接使用。
	 */
	public void onKeyCanceled(View v, int keyCode);
}
