/*
 * Base for a vertical picker with a fixed number of pages. It finds the pager inside the given
 * container, forwards touches on the container to it, installs an adapter backed by mViewList and
 * records the selected position in mSelectedIndex. Subclasses fill mViewList in initItemViews,
 * which runs last in initView and therefore from this constructor, before any subclass field
 * initializers have run. Because setAdapter is called while the list is still empty,
 * showContentView must be called to make the pager count the pages.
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

public abstract class SecondVerticalViewPagerViewHolder {

	protected ViewGroup mContentView;
	protected VerticalViewPager mViewPager;
	protected VerticalPagerAdapter mAdapter;
	protected List<View> mViewList;
	/**
	 * Holds the raw pager position from the last selection event, or 0 until one arrives.
	 */
	protected int mSelectedIndex;

	public SecondVerticalViewPagerViewHolder(View parent) {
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
				// Returning the pager's result lets the container consume the gestures that the
				// pager handles.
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
		// Keeps up to five pages on each side of the current one attached.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setOnPageChangeListener(onPageChangedListener);
		initItemViews();
	}

	protected void setOffscreenPageLimit(int limitSize) {
		mViewPager.setOffscreenPageLimit(limitSize);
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

	protected class ViewPagerAdapter extends VerticalPagerAdapter {

		public ViewPagerAdapter() {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// setAdapter asks for the count before initItemViews has filled the list
			return mViewList == null ? 0 : mViewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Any exception from addView, such as the one Android raises when the view is
				// already attached, is ignored, and the same view is still returned as the page
				// key that isViewFromObject compares.
				container.addView(mViewList.get(position));
			} catch (Exception e) {

			}
			return mViewList.get(position);
		}

	}

}
