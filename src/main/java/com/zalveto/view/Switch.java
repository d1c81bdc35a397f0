package com.zalveto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关控件(设置、弹窗中的开/关)
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The constructors only pass through, so all behaviour is android.widget.Switch's.
	 */
	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
