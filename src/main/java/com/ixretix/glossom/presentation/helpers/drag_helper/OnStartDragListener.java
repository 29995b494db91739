package com.ixretix.glossom.presentation.helpers.drag_helper;

import android.support.v7.widget.RecyclerView;

/**
 * Listens to pick up events so we can react to items that are picked up
 *
 */

public interface OnStartDragListener {

	/**
	 * trigger start dragging event on a view holder in the recyclerView so we can react to drag action on the item
	 * @param viewHolder triggered viewHolder
	 */
	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
