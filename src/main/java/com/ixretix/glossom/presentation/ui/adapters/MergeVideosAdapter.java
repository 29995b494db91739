/*
 * Backs a reorderable list of clip paths. Each row shows its 1-based position and the file's name.
 * A drag helper calls onItemMove and onItemDismiss, which change the list passed to the
 * constructor in place. The caller's list and getVideoPathList therefore always reflect the
 * current order. onItemMove also fires onSwapVideosListener.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.helpers.drag_helper.ItemTouchHelperAdapter;
import com.ixretix.glossom.presentation.helpers.drag_helper.ItemTouchHelperViewHolder;
import com.ixretix.glossom.presentation.ui.fragments.VideoPreviewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The clips to merge, in merge order; dragging one to another place changes the order and tells
 * the listener.
 */
public class MergeVideosAdapter extends RecyclerView.Adapter<MergeVideosAdapter.Holder> implements ItemTouchHelperAdapter {

    /**
     * The caller's list is stored by reference, not copied. Edits made here are visible to whoever
     * passed it in.
     */
    private final ArrayList<String> videoPathList;
    private final VideoPreviewFragment.OnSwapVideosListener onSwapVideosListener;

    public MergeVideosAdapter(ArrayList<String> videoPathList, VideoPreviewFragment.OnSwapVideosListener onSwapVideosListener) {
        this.videoPathList = videoPathList;
        this.onSwapVideosListener = onSwapVideosListener;
    }

    public ArrayList<String> getVideoPathList() {
        return videoPathList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_merge_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position 3 with path "/x/clip.mp4" shows "4" over "clip.mp4". The number comes from the
        // position, so it goes stale when rows move without rebinding.
        holder.name.setText((position + 1) + "\n" + new File(videoPathList.get(position)).getName());
    }

    @Override
    public int getItemCount() {
        return videoPathList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries: moving 0 to 1 turns [a, b, c] into [b, a, c]. The adapter is
        // told after the list changes, and the listener last, so it sees the new order.
        Collections.swap(videoPathList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        onSwapVideosListener.onSwapped();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The path is removed from the shared list itself, so the caller's list shrinks too.
        videoPathList.remove(position);
        notifyItemRemoved(position);
    }

    public class Holder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.merge_video_name);
        }

        @Override
        public void onItemSelected() {
            // Half transparency marks the row being dragged.
            itemView.setAlpha(0.5f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1f);
            // notifyItemMoved does not rebind the rows, so after a drag the whole list is rebound.
            // Every row then gets its new position number.
            notifyDataSetChanged();
        }
    }
}
