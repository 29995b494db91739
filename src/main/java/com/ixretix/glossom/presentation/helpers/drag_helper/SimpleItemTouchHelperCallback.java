/*
 * Configures ItemTouchHelper for drag-to-reorder: a long press lifts an item, which can then move
 * in all four directions. Each step of the move is passed to the adapter as a pair of adapter
 * positions. The held view holder is told when it is picked up and when it is dropped; swiping is
 * turned off.
 */
package com.ixretix.glossom.presentation.helpers.drag_helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the items of a list be dragged to another place after a long press, and tells the adapter
 * and the dragged item's view holder.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

	private final ItemTouchHelperAdapter adapter;

	public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// The swipe flags are 0, so no direction can be swiped, which matches
		// isItemViewSwipeEnabled.
		int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// The adapter's result tells ItemTouchHelper whether the move took place; dragging from
		// position 2 onto 3 passes (2, 3).
		return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// When a drag ends, this is called with the idle state and the holder may be null, so only
		// a holder being picked up is told here; clearView handles the drop.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
			((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// The superclass first resets the view the helper moved, and the holder is then told the
		// drag is over.
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof ItemTouchHelperViewHolder) {
			((ItemTouchHelperViewHolder) viewHolder).onItemClear();
		}
	}
}
