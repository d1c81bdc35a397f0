/*
 * Same picker base as the fixed-count variant, but its adapter reports Integer.MAX_VALUE pages and
 * maps each position onto mViewList by modulo, so scrolling wraps around endlessly. mSelectedIndex
 * therefore holds a raw position that can be far beyond the list size, and subclasses must reduce
 * it themselves. initItemViews runs from the constructor and must leave mViewList non-empty before
 * the pager asks for any page.
 */
package com.zalveto.component.common;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eading.library.viewpager.VerticalPagerAdapter;
import com.eading.library.viewpager.VerticalViewPager;
import com.zalveto.easmartpower.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public abstract class VerticalViewPagerViewHolder {

	protected ViewGroup mContentView;
	protected VerticalViewPager mViewPager;
	protected VerticalPagerAdapter mAdapter;
	protected List<View> mViewList;
	protected int mSelectedIndex;

	public VerticalViewPagerViewHolder(View parent) {
		mContentView = (ViewGroup) parent;
		if (mContentView != null) {
			initView();
		}
	}

	protected void initView() {
		mViewPager = (VerticalViewPager) mContentView
				.findViewById(R.id.common_verticalviewpager_pager);
		mContentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mViewPager.dispatchTouchEvent(event);
			}
		});

		// Software layer type, looked up reflectively so older platforms without it are skipped
		try {
			Method method = View.class.getMethod("setLayerType", int.class,
					Paint.class);

			method.invoke(mContentView, View.LAYER_TYPE_SOFTWARE, null);
		} catch (NoSuchMethodException nsme) {

		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {

			e.printStackTrace();
		}

		mAdapter = new ViewPagerAdapter();

		mViewPager.setAdapter(mAdapter);
		// With five pages on each side, up to eleven positions are live. With seven items,
		// positions 10 and 17 both map to item 3, so one view can be requested twice.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setOnPageChangeListener(onPageChangedListener);
		initItemViews();
	}

	private VerticalViewPager.OnPageChangeListener onPageChangedListener = new VerticalViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pI) {
			System.out.println("pI:" + pI);
			mSelectedIndex = pI;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			mContentView.invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			mContentView.invalidate();
		}
	};

	public void showContentView() {
		mAdapter.notifyDataSetChanged();
	}

	protected abstract void initItemViews();

	// Endless pager: positions wrap around the item list
	protected class ViewPagerAdapter extends VerticalPagerAdapter {

		public ViewPagerAdapter() {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position % mViewList.size()));
		}

		@Override
		public int getCount() {
			// This count is effectively unbounded, so the wrapping comes from the modulo in the
			// item methods rather than from the pager.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// A second request for a view that is already attached makes addView throw; the
				// exception is caught and the shared view is returned anyway.
				container
						.addView(mViewList.get(position % mViewList.size()));
			} catch (Exception e) {

			}
			return mViewList.get(position % mViewList.size());
		}

	}

}
