/*
 * Stand-in for the maker's drag-sort list of the button screens
 * (com.eading.library.draglistview.DragSortListViewMding): a plain list (see DragSortListView)
 * that takes the drop listener; with no dragging there is no drop to report.
 */
package com.eading.library.draglistview;

import android.content.Context;
import android.util.AttributeSet;

public class DragSortListViewMding extends DragSortListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public DragSortListViewMding(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
	}
}
