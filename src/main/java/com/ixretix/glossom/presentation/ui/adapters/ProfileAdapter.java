/*
 * Shows a profile's videos as cards with a title, a view count and a centre-cropped thumbnail.
 * Tapping a card passes the video at that position to profile.openVideo. The video list is read
 * from the Profile once, in the constructor.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.Profile;
import com.ixretix.glossom.domain.models.VideosModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    ArrayList<VideosModel> results;
    VideosModel video;
    Profile profile;

    public ProfileAdapter(Profile profile)
    {
        this.profile = profile;

        results = profile.getVideos();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        Holder view = (Holder) holder;

        video = getItem(position);

        view.itemTitle.setText(video.title);

        // A views value of 12 shows "12 views". A null value sets empty text, so a recycled row
        // does not keep another video's count.
        if (video.views != null)
            view.itemDate.setText(video.views + " views");
        else
            view.itemDate.setText("");

        // fit scales the image to the ImageView's measured size, and centerCrop fills that size by
        // cropping. blacklayer covers both the loading and the failed state.
        Picasso.with(view.cardView.getContext())
                .load(video.thumbnail)
                .error(R.drawable.blacklayer)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.blacklayer)
                .into(view.imageVideo);

        view.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the position captured at bind time to pick the video from results.
                profile.openVideo(results.get(position));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return results.size();
    }

    public VideosModel getItem(int position)
    {
        return results.get(position);
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.image_video)
        ImageView imageVideo;
        @BindView(R.id.profile_card_view)
        CardView cardView;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_date)
        TextView itemDate;

        public Holder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
