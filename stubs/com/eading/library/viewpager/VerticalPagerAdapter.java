/*
 * Stand-in for the maker's vertical pager adapter (com.eading.library.viewpager.VerticalPagerAdapter):
 * the support library's PagerAdapter, for VerticalViewPager.
 */
package com.eading.library.viewpager;

import android.support.v4.view.PagerAdapter;

public abstract class VerticalPagerAdapter extends PagerAdapter {
}
