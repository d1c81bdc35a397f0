/*
 * Keeps a process-wide registry of open activities in a lazily created singleton, holding each as
 * a WeakReference so that registering it does not keep it from being collected. Activities
 * register with addActivity and leave through either remove; lookups by exact class skip cleared
 * references, and exit finishes every live one and empties the list. setInstance replaces the
 * singleton, so later getInstance calls return that object, or a fresh container after null.
 */
package com.zalveto.commons;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面容器
 */

public class ActivityContainer {

	private static ActivityContainer instance;
	private List<WeakReference<Activity>> activityList;

	private ActivityContainer() {
		activityList = new ArrayList<WeakReference<Activity>>();
	}

	public static ActivityContainer getInstance() {
		if (instance == null) {
			instance = new ActivityContainer();
		}
		return instance;
	}

	public static void setInstance(ActivityContainer ac) {
		instance = ac;
	}

	public void addActivity(Activity act) {
		Log.i("add", "add:"+act.getClass().getName());
		activityList.add(new WeakReference<Activity>(act));
	}

	public boolean selectActivity(Class<?> cls) {
		boolean isExit = false;
		for (WeakReference<Activity> wk : activityList) {
			// a collected entry (get() null) is skipped
			if (wk.get() != null && wk.get().getClass().equals(cls)) {
				isExit = true;
				break;
			}
		}
		return isExit;
	}
	
	public Activity getActivity(Class<?> cls) {
		Activity activity = null ;
		for (WeakReference<Activity> wk : activityList) {
			// a collected entry (get() null) is skipped
			if (wk.get() != null && wk.get().getClass().equals(cls)) {
				activity = wk.get();
				break;
			}
		}
		return activity;
	}

	public void exit() {
		for (WeakReference<Activity> wk : activityList) {
			if (wk.get() != null) {
				Log.i("add", "remove:" + wk.get().getClass().getName());
				wk.get().finish();
			}
		}
		activityList.clear();
	}

	public void remove(Activity act) {
		try {
			WeakReference<Activity> tempWK = null;
			for (WeakReference<Activity> wk : activityList) {
				if (act.equals(wk.get())) {
					tempWK = wk;
					break;
				}
			}
			// If no entry matched, tempWK is null, and removing null from a list that holds no
			// null entry changes nothing.
			activityList.remove(tempWK);
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("unchecked")
	public void remove(@SuppressWarnings("rawtypes") Class cls) {
		try {
			WeakReference<Activity> tempWK = null;
			for (WeakReference<Activity> wk : activityList) {
				if (wk.get() != null && wk.get().getClass().equals(cls)) {
					tempWK = wk;
					break;
				}
			}
			// With no match, tempWK is null, so this call throws and the empty catch leaves the
			// list unchanged; a matched activity is finished before its entry is dropped.
			tempWK.get().finish();
			activityList.remove(tempWK);
		} catch (Exception e) {
		}
	}

	public Activity getActivity() {
		Activity context = null;
		if (activityList.size() > 0) {
			// Returns the earliest registered activity, or null when the list is empty or that
			// entry has been collected.
			context = activityList.get(0).get();
		}
		return context;
	}
}
