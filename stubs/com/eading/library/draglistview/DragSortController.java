/*
 * Stand-in for the maker's drag controller (com.eading.library.draglistview.DragSortController):
 * it takes the settings the callers make and starts no drag, so touches go on to the list.
 */
package com.eading.library.draglistview;

import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements View.OnTouchListener {

	public DragSortController(DragSortListView listView) {
	}

	public void setDragHandleId(int id) {
	}

	public void setClickRemoveId(int id) {
	}

	public void setRemoveEnabled(boolean enabled) {
	}

	public void setSortEnabled(boolean enabled) {
	}

	public void setDragInitMode(int mode) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
