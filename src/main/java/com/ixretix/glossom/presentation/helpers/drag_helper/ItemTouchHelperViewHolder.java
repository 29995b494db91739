package com.ixretix.glossom.presentation.helpers.drag_helper;

/**
 * A callback interface that implemented by the ViewHolder implements action method when an item is selected.
 * or if an item is cleared after the swipe or move operation completes
 */

public interface ItemTouchHelperViewHolder {

	// called when an item has been moved / swiped far enough that it changes position.
	void onItemSelected();

	// called when an item has completed its movement and it has returned to its normal state
	void onItemClear();

}
