package com.ixretix.glossom.presentation.helpers.drag_helper;

/**
 * A callback interface that implemented to listen to item touch actions
 */
public interface ItemTouchHelperAdapter {

	// Called to notify the adapter if an item is moved to another position if and only if the interface method returns true.
	boolean onItemMove(int fromPosition, int toPosition);

	// Called to notify the adapter that an item has been dismissed.
	void onItemDismiss(int position);

}
