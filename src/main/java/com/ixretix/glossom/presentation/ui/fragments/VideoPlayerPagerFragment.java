/*
 * Plays one video inside a pager page and overlays its details and actions. A player presenter
 * renders the video's URL onto a surface view, and other presenters load the uploader's name and
 * picture, the like records, and handle likes and reports. onCreate reads the VideosModel argument
 * and the stored user id. onCreateView binds the views, starts the like and uploader requests, and
 * builds the player presenter, whose player reports its state back to this fragment. Playback
 * follows the pager's visibility hint, the dim flag toggled by tapping the page, the surface
 * lifecycle and the orientation. Landscape hides the details and shows the seek bar and play
 * button; portrait does the reverse.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.UserPresenter;
import com.ixretix.glossom.presentation.presenters.VideoPresenter;
import com.ixretix.glossom.presentation.presenters.impl.UserPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPlayerPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.CommentsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.utils.CustomSeekBar;
import com.ixretix.glossom.presentation.utils.SendUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The fragment registers itself as the click listener, the player's event listener, the surface
 * callback and the view of both the video and user presenters, so their callbacks all land in the
 * methods below.
 */
public class VideoPlayerPagerFragment extends Fragment implements View.OnClickListener, VideoPresenter, ExoPlayer.EventListener, PlaybackControlView.VisibilityListener, SurfaceHolder.Callback, UserPresenter
/**
 * This class holds the functionalities which includes userDetails, like count and video details.
 */
{
    private final String TAG = VideoPlayerPagerFragment.class.getName();
    /**
     * ButterKnife.bind fills these fields in onCreateView, so they are null before the view
     * exists. The presenter callbacks and listeners that touch them depend on that having
     * happened.
     */
    @BindView(R.id.video_frame)   AspectRatioFrameLayout frameLayout;
    @BindView(R.id.surface_view) SurfaceView surfaceView;
    @BindView(R.id.shutter) View shutter;
    @BindView(R.id.seek_bar) CustomSeekBar seekBar;
    @BindView(R.id.video_controls) ImageButton playButton;
    @BindView(R.id.dim_layout) FrameLayout dimLayout;
    @BindView(R.id.video_img_report) ImageButton report;
    @BindView(R.id.video_img_comments) ImageButton comment;
    @BindView(R.id.video_txt_no_of_likes) TextView videoTxtNoOfLikes;
    @BindView(R.id.video_img_profile_picture) CircleImageView profilePicture;
    @BindView(R.id.video_img_like) ImageButton videoImgLike;
    @BindView(R.id.video_img_share) ImageButton videoImgShare;
    @BindView(R.id.video_layout_root) RelativeLayout videoLayoutRoot;
    @BindView(R.id.video_layout_video_details) RelativeLayout videoLayoutDetails;
    @BindView(R.id.video_txt_name) TextView videoTxtName;
    @BindView(R.id.video_txt_views) TextView videoTxtViews;
    @BindView(R.id.video_txt_description) TextView videoTxtDescription;
    @BindView(R.id.video_txt_username) TextView videoTxtUsername;
    /**
     * While true, the periodic progress update skips writing the seek bar, so it does not fight a
     * user drag.
     */
    private boolean seekBarTouch = false;
    /**
     * True only after playback was paused with the play button; rotating to landscape resumes
     * playback and resets it.
     */
    private boolean playImage = false;
    /**
     * Recorded by setUserVisibleHint and passed into every play and continue call, so the
     * presenter can decide whether to actually play.
     */
    public boolean isVisibleToUser;
    /**
     * Runs the once-a-second seek bar updates; all its callbacks are cleared at each startProgress
     * and in onDestroy.
     */
    Handler mHandler = new Handler();
    /**
     * Start position in milliseconds handed to the player presenter; it is 0 unless restored from
     * the "STOP_AT" saved state.
     */
    long timeStoppedAt = 0;
    String url;
    String videoTitle;
    String userId;
    Activity activity;
    /**
     * Line limit for the description: 3 normally, and 50 while the portrait overlay is dimmed.
     */
    int maxLines = 3;
    SharedPreferences sharedPreferences;
    VideoPresenterImpl videoPresenter;
    /**
     * True while the portrait overlay is dimmed by a tap on the root layout, which also pauses
     * playback; it is passed into play calls and checked when returning to portrait.
     */
    public boolean isDim = false;
    public VideoPlayerPresenterImpl videoPlayerPresenter;
    /**
     * Local copy of this video's like records, replaced by onLikedVideosRetrieved and edited on
     * each like toggle. Its size is what gets sent as the like count.
     */
    ArrayList<LikedVideosModel> videoLikes;
    VideosModel videosModel;
    ViewGroup view;
    String userName;
    UserPresenterImpl userPresenter;
    /**
     * Options shown in the report dialog; the chosen entry's text is what gets reported.
     */
    CharSequence[] reportsTypes ={"Abuse"};

    public static VideoPlayerPagerFragment newInstance(VideosModel videosModel)
    /**
     * This method is used to return a new fragment with the data of the given video.
     */
    {
        VideoPlayerPagerFragment f = new VideoPlayerPagerFragment();
        Bundle args = new Bundle();
        // The model travels as a Serializable under "VIDEO_MODEL", the same key onCreate reads it
        // back from.
        args.putSerializable("VIDEO_MODEL",videosModel);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreateView, so this assumes the view was created at least
        // once before the fragment is destroyed. The progress updates stop with it.
        mHandler.removeCallbacksAndMessages(null);
        videoPlayerPresenter.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // This relies on the fragment being built through newInstance; without arguments,
        // getArguments returns null and this line throws.
        videosModel = (VideosModel) getArguments().getSerializable("VIDEO_MODEL");
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);
        // This is null when no user id has been saved; the like handler reads the preference again
        // on each tap rather than trusting this value.
        userId = sharedPreferences.getString("SAVE_USER_ID",null);
        // The presenter gets this fragment as its view, so likes, like updates and report results
        // come back through the callbacks further down.
        videoPresenter = new VideoPresenterImpl(this,videosModel,userId);
        // The list starts empty, so until the retrieval answers, a like tap treats the user as not
        // having liked yet.
        videoLikes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A credentials provider for the fixed EU_WEST_1 region is built here and again in each
        // place that calls a presenter over the network.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity()
                .getApplicationContext(), "eu-west-1:00000000-0000-0000-0000-000000000000", Regions.EU_WEST_1);
        // This is requested before the layout is inflated; the answer only fills videoLikes, so it
        // does not need the bound views.
        videoPresenter.getLikedVideos(credentialsProvider,videosModel.id);

       // Inflate the layout for this fragment
        view = (ViewGroup)inflater.inflate(R.layout.fragment_pager_video_player, container, false);
        // From here on the @BindView fields refer to views of the layout just inflated.
        ButterKnife.bind(this,view);

       url = videosModel.url;

        /**
         * Here we start by setting the play button image
         * By default it should be "Pause", so use the pause image
         */
        playButton.setImageResource(R.drawable.ic_av_pause);
        // The pause icon means the video is playing, so the flag recording a button-pause starts
        // as false.
        playImage = false;


       /**
        * Here we set the seekBar touch listener i.e. clicking on any point of the seekBar jumps into that point on the Video
        */
        setSeekBarTouchListener();

        /**
         * Check the current state of the view , the seekBar needs to be set to visible in the landscape view
         * and invisible in potrait view mode.
         */
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the seek bar, play button and shutter are collapsed; landscape shows
            // them again in onConfigurationChanged.
            setSeekBarVisibility(false);
        }

        setViewListeners();
        /**
         * Here we set the video info visibility to be VISIBLE
         */
        setVideoInformationVisibility(true);
        // The surface callbacks below start playback when the surface appears or changes, and
        // pause it when the surface goes.
        surfaceView.getHolder().addCallback(this);
        setReportButtonOnClickListener();
        setProfilePictureOnClickListener();
        // A new player presenter is built each time the view is created, using the current
        // timeStoppedAt (0 on a first creation) as the start position.
        videoPlayerPresenter = new VideoPlayerPresenterImpl(getContext(),url,timeStoppedAt,surfaceView);
        // Registering here routes player state changes to onPlayerStateChanged, which starts the
        // seek bar updates and moves on to the next video.
        videoPlayerPresenter.exoPlayer.addListener(this);
        setVideoInformation();
        setCommentButtonOnClickListener();

        return view;
    }

    public void setReportButtonOnClickListener() {
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Report Video");

                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity()
                        .getApplicationContext(), "eu-west-1:00000000-0000-0000-0000-000000000000", Regions.EU_WEST_1);
                builder.setItems(reportsTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes reportsTypes; with the single entry, a tap always reports
                        // "Abuse". The presenter's saveReport callback then shows a toast.
                        videoPresenter.reportVideo(credentialsProvider,reportsTypes[which].toString());
                        Log.d("Reported Video as ",reportsTypes[which].toString());
                    }
                });
                builder.show();

            }
        });
    }

    public void setCommentButtonOnClickListener() {
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is released before the comments screen opens.
                videoPlayerPresenter.release();
                Intent intent = new Intent(getActivity(), CommentsActivity.class);
                intent.putExtra("VIDEO_ID", videosModel.id);
                // Both the id and the whole model are passed, so the comments screen does not need
                // to fetch the video again.
                intent.putExtra("VIDEO_MODEL", videosModel);
                startActivity(intent);
            }
        });
    }

    public void setProfilePictureOnClickListener() {
        profilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayerPresenter.release();
                Intent intent = new Intent(activity, ProfileActivity.class);
                // This passes the uploader's id, not the signed-in user's.
                intent.putExtra("USER_ID", videosModel.userId);
                startActivity(intent);
            }
        });
    }

    public void startProgress()
    /**
     * Here we initialzie a new runnable that updates the seekBarProgress every second while the user is not touching it.
     */
    {
        // Updates started on an earlier entry into the ready state are removed, so one runs.
        mHandler.removeCallbacksAndMessages(null);
        // One runnable is created per call; it reads the player's duration and position each time
        // it runs.
        Runnable moveSeekBarThread = new Runnable() {
            @Override
            public void run() {
                if (!seekBarTouch) {
                    // Duration and position are in milliseconds, so the seek bar's range is in
                    // milliseconds too. For example, a 90-second video gives a max of 90000 and a
                    // progress of 45000 halfway through, and a seek to progress goes straight to
                    // that position.
                    seekBar.setMax((int)videoPlayerPresenter.exoPlayer.getDuration());
                    seekBar.setProgress((int)videoPlayerPresenter.exoPlayer.getCurrentPosition());
                }
                // The runnable reposts itself every second until the next startProgress or
                // onDestroy removes it.
                mHandler.postDelayed(this, 1000);
            }
        };
        // The first update comes one second after the player reaches the ready state.
        mHandler.postDelayed(moveSeekBarThread, 1000);
    }

    public void setVideoInformation()
    /**
     * Here we populate all available information about this given video.
     * It is used in the both potrait and landscape orientation.
     */
    {
        videoTxtName.setText(videosModel.title);
        // A null view count shows as "0 views"; a count of 12 shows "12 views".
        videoTxtViews.setText(""+(videosModel.views == null?0:videosModel.views.intValue())+" views");
        videoTxtDescription.setText(videosModel.description);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity()
                .getApplicationContext(), "eu-west-1:00000000-0000-0000-0000-000000000000", Regions.EU_WEST_1);
        // The user presenter answers through userName and profileImage.
        userPresenter = new UserPresenterImpl(this);
        // The uploader's id is looked up, so the name and picture shown are the video owner's.
        userPresenter.getUserInfo(credentialsProvider,videosModel.userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility and dim flags are passed on, so a page that is hidden or dimmed can stay
        // paused when the presenter resumes.
        videoPlayerPresenter.continueExoPlayer(isVisibleToUser,isDim);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // activity is assigned in onCreate, so a hint that arrives earlier only records the flag,
        // which later play calls pass on.
        if(activity != null)
        {
            if (isVisibleToUser) {
                // Becoming the visible page plays the video, subject to the dim flag; leaving it
                // pauses.
                videoPlayerPresenter.play(isVisibleToUser,isDim);
            } else {
                videoPlayerPresenter.pause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        /**
         * Here we check if current orientation is LANDSCAPE i.e. horizontal position of the device
         */
        {
            /**
             * In this case the video Information has to be made invisible
             * we hide no. of likes, our username, description, no. of views and other details.
             */
            setVideoInformationVisibility(false);
            // The report button and profile picture are made INVISIBLE and keep their space, while
            // the comment button and like count are made GONE and collapse.
            report.setVisibility(View.INVISIBLE);
            comment.setVisibility(View.GONE);
            videoTxtNoOfLikes.setVisibility(View.GONE);
            profilePicture.setVisibility(View.INVISIBLE);
            // Only the gradient is cleared here; isDim keeps its value, so returning to portrait
            // while dimmed restores the gradient and pauses again.
            dimLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            setSeekBarVisibility(true);

            /**
             * Validation to ensure that the video plays on rotation to LANDSCAPE view
             */
            if (!videoPlayerPresenter.exoPlayerController.isPlaying()){
                videoPlayerPresenter.play(isVisibleToUser,isDim);
            }
            /**
             * Here we check if the play button was clicked,so as to play and pause with every
             * rotation of the device
             */
            if(playImage) {
                playImage = false;
                playButton.setImageResource(R.drawable.ic_av_pause);
                videoPlayerPresenter.play(isVisibleToUser,isDim);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        /**
         * If orientation is in PORTRAIT mode then it there is need to make the details available
         */
        {
            report.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            videoTxtNoOfLikes.setVisibility(View.VISIBLE);
            profilePicture.setVisibility(View.VISIBLE);
            setSeekBarVisibility(false);
            setVideoInformationVisibility(true);
            // A page that was dimmed before rotation goes back to its paused, dimmed look.
            if(isDim){
                videoPlayerPresenter.pause();
                dimLayout.setBackground(getActivity().getDrawable(R.drawable.gradient_back));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayerPresenter.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
            // This runs after onCreateView, where the player presenter has already been built with
            // the older timeStoppedAt value, so the player is moved to the saved position.
            timeStoppedAt = savedInstanceState.getLong("STOP_AT");
            videoPlayerPresenter.exoPlayerController.seekTo(timeStoppedAt);
    }
}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The player's current position in milliseconds is saved under "STOP_AT", which
        // onActivityCreated reads back and seeks to.
        outState.putLong("STOP_AT",videoPlayerPresenter.exoPlayerController.getCurrentPosition());
    }

    public void setVideoInformationVisibility (boolean visible)
    /**
     * Here we handle the visibility of the Video information
     * This includes the username,title,views,description
     * @param visible
     */
    {
        if (visible) {
            videoLayoutDetails.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the details' space in the layout, so the surrounding views do not
            // shift.
            videoLayoutDetails.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case (R.id.video_layout_root):
                /**
                 * In this event check the orientation of phone and set background dim.
                 */
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Each tap flips between paused-and-dimmed with a 50-line description and
                    // playing-and-clear with 3 lines.
                    if(!isDim) {
                        videoPlayerPresenter.pause();
                        isDim = true;
                        dimLayout.setBackground(getActivity().getDrawable(R.drawable.gradient_back));
                        maxLines = 50;
                    } else {
                        isDim = false;
                        videoPlayerPresenter.play(isVisibleToUser,isDim);
                        dimLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        maxLines = 3;
                    }
                    videoTxtDescription.setMaxLines(maxLines);

                }
                // In landscape each tap toggles the seek bar, play button and shutter. In portrait
                // neither branch applies, so those controls stay collapsed.
                if (seekBar.getVisibility() == View.GONE && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { setSeekBarVisibility(true); }
                else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  setSeekBarVisibility(false); }
                break;

            case (R.id.video_img_like):
                // A saved user id counts as signed in; without one the tap opens the profile
                // screen instead.
                if (sharedPreferences.getString("SAVE_USER_ID",null) != null)
                {
                    userId  = sharedPreferences.getString("SAVE_USER_ID",null);
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity()
                            .getApplicationContext(), "eu-west-1:00000000-0000-0000-0000-000000000000", Regions.EU_WEST_1);
                    LikedVideosModel likedVideosModel = null;
                    // The first record whose userId matches the current user is taken as that
                    // user's like; null records and records without a userId are skipped.
                    for (LikedVideosModel likeToCheck:videoLikes){
                        if(likeToCheck != null) {
                            if (likeToCheck.userId != null) {
                                if(likeToCheck.userId.equals(userId)) { likedVideosModel = likeToCheck; break; }
                            }
                        }
                    }

                    // An existing like is removed locally and the new size is sent with false. For
                    // example, 5 likes including the user's become 4. Otherwise a record is added
                    // and sent with true, so 4 becomes 5.
                    if(likedVideosModel != null) {
                        videoLikes.remove(likedVideosModel);
                        videoPresenter.updateLikedVideos(credentialsProvider,likedVideosModel,false,videoLikes.size());
                    } else {
                        likedVideosModel = new LikedVideosModel();
                        likedVideosModel.id = VideoPresenterImpl.generateHash(20); // Method to generate hash
                        likedVideosModel.userId = userId;
                        likedVideosModel.videoId = videosModel.id;
                        likedVideosModel.videoOwnerId = videosModel.userId;
                        likedVideosModel.videoThumbnail = videosModel.thumbnail;
                        likedVideosModel.videoTitle = videosModel.title;
                        videoLikes.add(likedVideosModel);
                        videoPresenter.updateLikedVideos(credentialsProvider,likedVideosModel,true, videoLikes.size());
                    }
                } else {
                    // The "prompt" extra set to true asks the profile screen to prompt for
                    // sign-in; no like is recorded.
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("prompt",true);
                    startActivity(intent);
                }
                break;
            case (R.id.video_img_share):
                // The message joins two string resources around the uploader name stored by the
                // userName callback, then adds the title and the download text, and hands it to
                // the share sheet with the share subject.
                SendUtils.shareString(getString(R.string.share1_txt) +" "+ userName +" "+ getString(R.string.share2_txt) +" "
                        + videosModel.title  + getString(R.string.download_the_app), getString(R.string.share_subject),activity);

                break;
            case (R.id.video_controls):
                /**
                 * If player is currently playing, then we pause it else we play it.
                 * PlayImage variable records whether playback was paused with this button.
                 */
                if(videoPlayerPresenter.exoPlayerController.isPlaying() ) {
                    videoPlayerPresenter.pause();
                    playButton.setImageResource(R.drawable.ic_av_play_arrow);
                    playImage = true;
                } else {
                    playButton.setImageResource(R.drawable.ic_av_pause);
                    videoPlayerPresenter.play(isVisibleToUser,isDim);
                    playImage = false;
                }
                break;

            default:break;
        }
    }

    /**
     * These four views share this fragment's onClick; report, comments and the profile picture
     * have their own listeners.
     */
    public void setViewListeners() {
        videoImgShare.setOnClickListener(this);
        videoLayoutRoot.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoImgLike.setOnClickListener(this);
    }

    public void setSeekBarVisibility(boolean flag) {
        /**
         * Here we set the visibility of the views used in the landscape mode
         */
        if(flag) {
            seekBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            shutter.setVisibility(View.VISIBLE);
        }else {
            seekBar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            shutter.setVisibility(View.GONE);
        }
    }

    public void setSeekBarTouchListener()
    /**
     * Here we handle the touch listener i.e. clicking it at any point should position the seekbar to that point in time.
     */
    {
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every action returns false so the seek bar's own handling moves the thumb, and
                // onProgressChanged seeks to where the user put it, on a tap as on a drag.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    seekBarTouch = true;
                    // During a drag the player seeks to the bar's current progress. seekBarTouch
                    // is raised only around these calls, so it blocks the periodic update only
                    // while they run.
                    videoPlayerPresenter.exoPlayerController.seekTo(seekBar.getProgress());
                    seekBar.setProgress(seekBar.getProgress());
                    seekBarTouch = false;
                    return false;
                }
                return false;
            }

        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the periodic setProgress calls, so only user changes cause
                // a seek.
                if (fromUser) videoPlayerPresenter.exoPlayerController.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The track and thumb are tinted white.
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.getSeekBarThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showConnectionError(Throwable throwable) {

    }

    @Override
    public void onLikedVideosRetrieved(ArrayList<LikedVideosModel> data) {
        // The server list replaces the local one, including any like toggles made before it
        // arrived.
        videoLikes.clear();
        videoLikes.addAll(data);
    }

    @Override
    public void onLikedVideosUpdated(boolean like,int count) {
        // A callback can arrive after the fragment is detached; getString and the views are only
        // used while it is added.
        if (isAdded()) {
            videoImgLike.setImageResource(like ? R.drawable.heartpink : R.drawable.group);

            // A count of 0 shows the no_likes text, 1 shows "1 Like", and 7 shows "7 Likes".
            videoTxtNoOfLikes.setText("" + (count == 0 ? getString(R.string.no_likes) : count == 1 ? count + " Like" : count + " Likes"));
        }
    }

    @Override
    public void saveReport() {
        // Runs when the presenter confirms a report and shows a short confirmation toast.
        Toast.makeText(activity,getString(R.string.saved_report),Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of playback the presenter is asked to move on to the next video, given the
        // current dim and visibility flags.
        if(playbackState == ExoPlayer.STATE_ENDED) {
            videoPlayerPresenter.startNextVideo(isDim,isVisibleToUser);
        }
        if(playbackState==ExoPlayer.STATE_READY)
        {
            // Each entry into the ready state restarts the seek bar updates; startProgress clears
            // earlier runnables first, so only one runs.
            startProgress();
        }
    }

    @Override
    public void onPositionDiscontinuity() {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {}

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new surface means the player can render; play is called with the flags, so a hidden or
        // dimmed page can stay paused.
        videoPlayerPresenter.play(isVisibleToUser,isDim);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        videoPlayerPresenter.play(isVisibleToUser,isDim);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Without a surface there is nowhere to draw, so playback pauses until the surface is
        // created again.
        videoPlayerPresenter.pause();
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    @Override
    public void userName(String userName) {
        // The name is kept for the share text as well as shown.
        this.userName = userName;
        videoTxtUsername.setText(userName);
        // Tapping the name opens the uploader's profile, the same as tapping the picture.
        videoTxtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("USER_ID", videosModel.userId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void profileImage(String url) {
        // Picasso scales the image to fit the circle view and shows the avatar drawable while
        // loading and if the load fails.
        Picasso.with(getContext()).load(url).fit().placeholder(R.drawable.avatar).error(R.drawable.avatar).into(profilePicture);
    }
}
