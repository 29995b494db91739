/*
 * Shows rows of video thumbnails in a RecyclerView, where each row key in a SparseArray maps to
 * the list of VideosModel entries for that row. getItemViewType reads the row type from the row's
 * first entry, onCreateViewHolder picks one of three row layouts for it, and onBindViewHolder
 * fills the left, middle and right slots in list order. Tapping a thumbnail opens VideoActivity
 * with the flat list from setVideoList and the tapped video's index in that list, so setVideoList
 * has to be called before any tap.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.ui.activities.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row type values read from VideosModel.rowType and matched in onCreateViewHolder to pick a
     * layout.
     */
    public static final int TWO_ITEMS_SAME = 1;
    public static final int TWO_ITEMS_DIFF = 2;
    public static final int THREE_ITEMS_SAME = 3;
    /**
     * Thumbnails are resized to this width in pixels with a height of 0, which Picasso treats as
     * keeping the aspect ratio.
     */
    public static final int TARGET_WIDTH = 400;

    /**
     * Maps each row key to the videos shown in that row; entries fill the left, middle and right
     * slots in list order.
     */
    SparseArray<List<VideosModel>> results;
    private List<VideosModel> videosList;

    public DiscoverAdapter(SparseArray<List<VideosModel>> results) {
        this.results = results;
    }

    @Override
    public int getItemViewType(int position) {
        // When the row exists, the loop breaks on its first pass, so the type always comes from
        // entry 0 of the row. A missing row key, or empty results, returns 0, which falls to the
        // default layout.
        int viewType = 0;
        for (int i = 0; i < results.size(); i++) {
            if (results.get(position) != null) {
                viewType = results.get(position).get(i).rowType;
                break;
            }
        }
        return viewType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value other than the three row types, including the 0 from getItemViewType, uses the
        // two-items-same layout. Every layout shares one Holder, whose middle fields stay null
        // when the layout has no middle slot.
        switch (viewType) {
            case TWO_ITEMS_SAME: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_two_items_same, parent, false);
                return new Holder(v);
            }
            case TWO_ITEMS_DIFF: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_two_items_diff, parent, false);
                return new Holder(v);
            }
            case THREE_ITEMS_SAME: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_three_items, parent, false);
                return new Holder(v);
            }
            default: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_two_items_same, parent, false);
                return new Holder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Holder h = (Holder) holder;
        // The row is looked up by getAdapterPosition rather than by the position argument. A
        // position with no entry in results sets nothing, so the holder keeps whatever it showed
        // before.
        if(results.get(holder.getAdapterPosition())!=null){
            // i also advances inside the body as the middle and right slots take entries. With
            // three entries in a three-slot layout, i goes 0 (left), 1 (middle), 2 (right), and
            // the loop ends after one pass. In a layout without a middle slot, two entries go to
            // the left and right slots.
            for (int i = 0; i < results.get(holder.getAdapterPosition()).size(); i++) {

                VideosModel model = results.get(holder.getAdapterPosition()).get(i);
                Picasso
                        .with(h.imageViewLeft.getContext())
                        .load(model.thumbnail)
                        .resize(TARGET_WIDTH, 0)
                        .into(h.imageViewLeft);
                h.txtViewDescriptionLeft.setText(model.title);
                h.txtViewNameLeft.setText(model.userName);
                h.imageViewLeft.setOnClickListener(getOnClickListener(model));
                // A single-entry row hides the middle and right slots with INVISIBLE, so they keep
                // their space. Other rows make those slots visible again, because a recycled
                // holder may still be hidden from an earlier one-entry row.
                if(results.get(holder.getAdapterPosition()).size()==1){
                    //hiding middle and right views if there is only one video in that row.
                    if(h.imageVideoMid!=null){
                        h.imageVideoMid.setVisibility(View.INVISIBLE);
                        h.txtViewDescriptionMiddle.setVisibility(View.INVISIBLE);
                        h.txtViewNameMiddle.setVisibility(View.INVISIBLE);
                    }

                    h.imageVideoRight.setVisibility(View.INVISIBLE);
                    h.txtViewNameRight.setVisibility(View.INVISIBLE);
                    h.txtViewDescriptionRight.setVisibility(View.INVISIBLE);
                }else {
                    if(h.imageVideoMid!=null){
                        h.imageVideoMid.setVisibility(View.VISIBLE);
                        h.txtViewDescriptionMiddle.setVisibility(View.VISIBLE);
                        h.txtViewNameMiddle.setVisibility(View.VISIBLE);
                    }

                    h.imageVideoRight.setVisibility(View.VISIBLE);
                    h.txtViewNameRight.setVisibility(View.VISIBLE);
                    h.txtViewDescriptionRight.setVisibility(View.VISIBLE);
                }
                // The middle slot takes the next entry only if this layout has one. Its two text
                // views are checked separately because each is bound as optional.
                if (i + 1 < results.get(holder.getAdapterPosition()).size() && h.imageVideoMid!=null) {
                    i++;
                    model = results.get(holder.getAdapterPosition()).get(i);
                    Picasso
                            .with(h.imageVideoMid.getContext())
                            .load(model.thumbnail)
                            .resize(TARGET_WIDTH, 0)
                            .into(h.imageVideoMid);

                    if(h.txtViewDescriptionMiddle!=null){
                        h.txtViewDescriptionMiddle.setText(model.title);
                    }

                    if(h.txtViewNameMiddle!=null){
                        h.txtViewNameMiddle.setText(model.userName);
                    }
                    h.imageVideoMid.setOnClickListener(getOnClickListener(model));
                }

                // The right slot takes whatever entry comes next, so in a layout without a middle
                // slot the second entry lands here.
                if (i + 1 < results.get(holder.getAdapterPosition()).size()) {
                    i++;
                    model = results.get(holder.getAdapterPosition()).get(i);
                    Picasso
                            .with(h.imageVideoRight.getContext())
                            .load(model.thumbnail)
                            .resize(TARGET_WIDTH, 0)
                            .into(h.imageVideoRight);
                    h.txtViewDescriptionRight.setText(model.title);
                    h.txtViewNameRight.setText(model.userName);
                    h.imageVideoRight.setOnClickListener(getOnClickListener(model));
                }

            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds the flat list that tap handlers pass to VideoActivity. It is separate from results,
     * and a tap finds the tapped model in it with indexOf, which gives -1 when the model is not in
     * this list.
     */
    public void setVideoList(List<VideosModel> videoList) {
        this.videosList = videoList;
    }

    @NonNull
    private View.OnClickListener getOnClickListener(final VideosModel videosModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = videosList.indexOf(videosModel);
                // The cast means the list given to setVideoList must be Serializable, as ArrayList
                // is; the whole list goes along with the tapped index.
                v.getContext().startActivity(new Intent(v.getContext(), VideoActivity.class).putExtra("VIDEO_MODEL", (Serializable) videosList).putExtra("KEY_VIDEO_POSITION", position));
            }
        };
    }

    @Override
    public int getItemCount() {
        // SparseArray.size counts mappings, not the highest key. Row positions therefore match row
        // keys only when the keys run from 0 without gaps.
        return results.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_image_view_left)
        ImageView imageViewLeft;

        @Nullable
        @BindView(R.id.row_image_view_middle)
        ImageView imageVideoMid;

        @BindView(R.id.row_image_view_right)
        ImageView imageVideoRight;

        @BindView(R.id.row_discover_txt_view_description_left)
        TextView txtViewDescriptionLeft;

        @Nullable
        @BindView(R.id.row_discover_txt_view_description_middle)
        TextView txtViewDescriptionMiddle;

        @BindView(R.id.row_discover_txt_view_description_right)
        TextView txtViewDescriptionRight;

        @BindView(R.id.row_discover_txt_view_name_left)
        TextView txtViewNameLeft;

        @Nullable
        @BindView(R.id.row_discover_txt_view_name_middle)
        TextView txtViewNameMiddle;

        @BindView(R.id.row_discover_txt_view_name_right)
        TextView txtViewNameRight;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
