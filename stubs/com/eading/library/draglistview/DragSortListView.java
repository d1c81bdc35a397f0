/*
 * Stand-in for the maker's drag-sort list (com.eading.library.draglistview.DragSortListView): the
 * library can't be had here. A plain ListView that takes the calls; it does not drag. As its
 * callers expect, it counts one empty leading row, so data row k is list position k + 1.
 */
package com.eading.library.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context), null, false);
	}

	public void setFloatViewManager(DragSortController controller) {
	}
}
