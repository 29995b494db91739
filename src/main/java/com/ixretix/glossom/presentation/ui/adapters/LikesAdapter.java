/*
 * Shows a user's liked videos as cards, sorted once when the adapter is built, and opens the full
 * video when a card is tapped. A tap stores the video id in a shared field and asks a
 * HomePresenterImpl, with this adapter as its view, to fetch the video. The result comes back
 * through updateView, which matches the fetched list against the stored id and hands the match to
 * the LikesCommunicator. The loading and error callbacks are left empty here.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.LikesCommunicator;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class LikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomePresenter
{
    /**
     * Holds the list returned by getLikes, which the constructor sorts in place by
     * LikedVideosModel's natural ordering. getItemCount, getItem and the click handler all read
     * this list.
     */
    ArrayList<LikedVideosModel> results;
    Context context;
    LikedVideosModel likedVideosModel;
    /**
     * Set by the latest card tap and read by updateView to choose which fetched video to open. A
     * second tap before the first fetch returns replaces it.
     */
    String videoId;
    VideosModel currVideo;
    LikesCommunicator likesCommunicator;

    public LikesAdapter(LikesCommunicator likesCommunicator)
    {
        this.likesCommunicator = likesCommunicator;

        results = likesCommunicator.getLikes();
        Collections.sort(results);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile, parent, false);

        // Captured from the parent each time a row view is created. The click handler later passes
        // it to the credentials provider.
        context  = parent.getContext();

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        Holder view = (Holder) holder;

        likedVideosModel = getItem(position);

        view.itemTitle.setText(likedVideosModel.videoOwnerUsername);

        String date = "";

        // date holds a millisecond timestamp as a decimal string. Parsing it as a double and
        // casting to long drops the fraction, so "1500000000000.7" becomes 1500000000000. The
        // result is shown relative to now, rounded to days and abbreviated. A null date leaves the
        // text as just "Added ", and a non-numeric string throws NumberFormatException.
        if (likedVideosModel.date != null)
        {
            date = (String) DateUtils.getRelativeTimeSpanString(
                    (long) Double.parseDouble(likedVideosModel.date)
                    , System.currentTimeMillis()  // current time
                    , DateUtils.DAY_IN_MILLIS // round to day scale
                    , DateUtils.FORMAT_ABBREV_RELATIVE); // format it nicely
        }

        view.itemDate.setText("Added "+date);

        Picasso.with(view.cardView.getContext())
                .load(likedVideosModel.videoThumbnail)
                .into(view.imageVideo);

        // A new presenter is built on every bind, and each one reports back to this adapter's
        // updateView.
        final HomePresenterImpl videoListPresenter = new HomePresenterImpl(this);

        view.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap builds a Cognito credentials provider for the EU_WEST_1 region with the
                // identity pool id given here. It passes that provider, together with the tapped
                // video's id, to the presenter.
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context,
                        "eu-west-1:00000000-0000-0000-0000-000000000000", Regions.EU_WEST_1);

                // position is the value captured when the row was bound. It points at the right
                // item only while the list has not shifted since that bind.
                videoId = results.get(position).videoId;
                videoListPresenter.getVideoModel(credentialsProvider, results.get(position).videoId);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return results.size();
    }

    public LikedVideosModel getItem(int position)
    {
        return results.get(position);
    }


    @Override
    public void updateView(ArrayList<VideosModel> videosModels)
    {
        // Scans the fetched videos in order and opens only the first one whose id equals videoId.
        // Nothing opens if no id matches or if no card has been tapped yet.
        for (int i = 0; i < videosModels.size(); i++)
        {
            if (videosModels.get(i).id.equals(videoId))
            {
                currVideo = videosModels.get(i);
                likesCommunicator.openVideo(currVideo);
                break;
            }
        }

    }

    @Override
    public void showLoading(boolean show)
    {

    }

    @Override
    public void showConnectionError(Throwable error)
    {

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
