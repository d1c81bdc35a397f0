/*
 * Stand-in for the maker's vertical pager (com.eading.library.viewpager.VerticalViewPager): the
 * library can't be had here. It is the support library's ViewPager, which pages sideways.
 */
package com.eading.library.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		super(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
