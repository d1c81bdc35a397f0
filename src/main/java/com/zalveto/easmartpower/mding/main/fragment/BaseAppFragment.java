/*
 * Abstract fragment base that holds a weak reference to the inflated content view and gives empty
 * hooks for refreshing the UI, starting gesture assignment and finishing it, which subclasses
 * override as needed; configuration changes are absorbed without calling the superclass.
 */
package com.zalveto.easmartpower.mding.main.fragment;

import android.content.res.Configuration;
import android.view.View;

import com.velneria.vo.mding.add.MoheAppInfo;
import com.zalveto.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 界面切换基础 Fragment
 *
 */
public abstract class BaseAppFragment extends BaseFragment {

	protected WeakReference<View> mContentView;

	public void refreshUI() {

	}

	public void setGesture(int position, MoheAppInfo moheInfo) {

	}

	public void setGestureComplete(int position, int gesture) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

}
