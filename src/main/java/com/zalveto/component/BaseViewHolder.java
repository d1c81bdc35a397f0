package com.zalveto.component;

import android.view.ViewGroup;

/**
 * 视图持有者的基类：子类在构造时设置 contentView
 */
public abstract class BaseViewHolder {

	/**
	 * null until the subclass constructor sets it.
	 */
	protected ViewGroup contentView;
}
