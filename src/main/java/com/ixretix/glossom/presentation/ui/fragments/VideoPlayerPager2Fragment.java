/*
 * Plays one video in a pager page with ExoPlayer and lays its details, like, comment, share,
 * products and report controls over it. onCreate takes the VideosModel from the arguments; when
 * there is none it shows a loading dialog and asks a HomePresenter for the model, which arrives
 * later in updateView. onCreateView binds the views, asks for the likes list, wires the listeners,
 * loads the uploader's info and builds the player. Playback follows three flags that play(boolean,
 * boolean) and onResume combine: isDim (portrait overlay open), isVisibleToUser (set by the pager)
 * and the KEY_PLAY_WHEN_READY argument. Presenter callbacks such as onLikedVideosUpdated, userName
 * and profileImage write their results back into fields and views.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.UserPresenter;
import com.ixretix.glossom.presentation.presenters.VideoPresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.UserPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.CommentsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProductsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.utils.CustomSeekBar;
import com.ixretix.glossom.presentation.utils.SendUtils;
import com.ixretix.glossom.presentation.utils.TrackerUtils;
import com.ixretix.glossom.presentation.utils.VideoContol;
import com.ixretix.glossom.presentation.utils.VideoControlsMobile;
import com.ixretix.glossom.presentation.video.data.MediaItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DebugTextViewHelper;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL;

/**
 * Implements the presenter and player listener interfaces so the presenters and ExoPlayer call
 * back straight into this fragment.
 */
public class VideoPlayerPager2Fragment extends Fragment implements View.OnClickListener, VideoPresenter,
        UserPresenter, HomePresenter, ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {
    private final String TAG = VideoPlayerPagerFragment.class.getName();
    VideoContol                     videoContol;
    @BindView(R.id.video_img_like)
    ImageButton                     videoImgLike;
    @BindView(R.id.video_img_share)
    ImageButton                     videoImgShare;
    @BindView(R.id.video_img_products)
    ImageButton                     videoImgProducts;
    @BindView(R.id.video_img_report)
    ImageButton                     report;
    @BindView(R.id.video_txt_views)
    TextView                        videoTxtViews;
    @BindView(R.id.video_txt_description)
    TextView                        videoTxtDescription;
    @BindView(R.id.video_txt_no_of_likes)
    TextView                        videoTxtNoOfLikes;
    @BindView(R.id.video_layout_root)
    RelativeLayout                  videoLayoutRoot;//The whole Layout
    @BindView(R.id.video_img_profile_picture)
    CircleImageView                 profilePicture;
    @BindView(R.id.video_layout_video_details)
    RelativeLayout                  videoLayoutDetails;
    /**
     * Shown together with playButton and shutter only in landscape, through setSeekBarVisibility.
     */
    @BindView(R.id.seek_bar)
    CustomSeekBar                   seekBar;
    @BindView(R.id.video_controls)
    ImageButton                     playButton;
    @BindView(R.id.shutter)
    View                            shutter;
    @BindView(R.id.video_play_activity_video_view)
    SimpleExoPlayerView             simpleExoPlayerView;
    @BindView(R.id.video_txt_username)
    TextView                        videoTxtUsername;
    @BindView(R.id.video_img_comments)
    ImageButton                     comment;
    @BindView(R.id.dim_layout)
    FrameLayout                     dimLayout;
    @BindView(R.id.video_txt_name)
    TextView videoTxtName;
    SharedPreferences sharedPreferences;
    Activity                        activity;
    VideoPresenterImpl              videoPresenter;
    /**
     * The video this page shows, read from the arguments in onCreate or set by updateView; the
     * listeners read its id, userId, title, products and urls.
     */
    VideosModel                     videosModel;
    /**
     * userId comes from the SAVE_USER_ID preference and is null when no one is signed in; userName
     * is filled only by the userName callback.
     */
    String                          videoTitle, url, userId, userName;
    /**
     * Created only on the path where the model must be fetched, and hidden again in updateView.
     */
    ProgressDialog                  loadingDialog;
    /**
     * Local copy of this video's likes; the like button searches it to decide whether to add or
     * remove, and passes its size on as the new count.
     */
    ArrayList<LikedVideosModel>     videoLikes;
    HomePresenterImpl               videoListPresenter;
    UserPresenterImpl               userPresenter;
    /**
     * seekbarvisibility changes the controller only while this is non-null.
     */
    VideoControlsMobile             videoControlsMobile;
    private boolean                 seekBarTouch = false;
    /**
     * True after the user paused with the play button, so that turning to landscape starts
     * playback again.
     */
    private boolean                 playImage = false;
    private String                  currentUsername;
    private DebugTextViewHelper     debugViewHelper;
    private SimpleExoPlayer         player;
    private DataSource.Factory      mediaDataSourceFactory;
    private TrackGroupArray         lastSeenTrackGroupArray;
    /**
     * When true, initializePlayer prepares the media source again on the existing player; it is
     * cleared right after.
     */
    private boolean                 needRetrySource;
    private DefaultTrackSelector    trackSelector;
    Handler mHandler = new Handler();
    /**
     * Restored from the "STOP_AT" saved-state key in onActivityCreated; stays 0 otherwise.
     */
    long timeStoppedAt = 0;
    /**
     * Line limit for the description: 3 while collapsed, 50 while the dim overlay is open.
     */
    int maxLines =3;
    protected boolean pausedInOnStop = false;
    /**
     * Mirrors the pager's visibility hint for this page.
     */
    public boolean isVisibleToUser;
    /**
     * True while the portrait overlay with the expanded description is open; while it is set,
     * play(boolean, boolean) and onResume pause rather than play.
     */
    public boolean isDim = false;
    ViewGroup view;

    /**
     * Opens a dialog listing reportsTypes; picking one sends its label to
     * videoPresenter.reportVideo, and the presenter's saveReport callback shows the confirmation
     * toast.
     */
    public void setReportButtonOnClickListener() {
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // A new Cognito credentials provider is built on every click, as in the other
                // presenter calls in this class, with the EU_WEST_1 region.
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        getActivity().getApplicationContext(), // get the context for the application
                        "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                        Regions.EU_WEST_1 // Region
                );


                Log.d("Reported Video ID ", videosModel.id);

                //Open choose report type dialog on click
                builder.setItems(reportsTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, so it selects the matching label in
                        // reportsTypes.
                        videoPresenter.reportVideo(credentialsProvider,reportsTypes[which].toString() );
                        Log.d("Reported Video as ", reportsTypes[which].toString());
                    }
                });


                builder.show();


            }
        });
    }

    /**
     * Rows of the report dialog; with this single entry, which in the dialog callback is always 0.
     */
    CharSequence[] reportsTypes = {"report video"};

    /**
     * Sends both the video id and the whole serialized model to CommentsActivity.
     */
    public void setCommentButtonOnClickListener() {
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(), // The current context
                        CommentsActivity.class); // The activity to launch
                intent.putExtra("VIDEO_ID", videosModel.id);
                intent.putExtra("VIDEO_MODEL", videosModel);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the uploader's profile, keyed by the video's userId rather than the signed-in user.
     */
    public void setProfilePictureOnClickListener() {
        profilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("USER_ID", videosModel.userId);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces mHandler and posts a runnable that posts itself again after 1000 ms on every run,
     * so once started it ticks once a second; in this code it changes no views.
     */
    public void startProgress() {
        mHandler = new Handler();
        Runnable moveSeekBarThread = new Runnable() {
            public void run() {
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(moveSeekBarThread, 1000);
    }

    /**
     * Fills the detail views from videosModel and then asks for the uploader's info, which comes
     * back through userName and profileImage. The products button is visible only when the list
     * has at least one item, and a null view count shows as 0, e.g. views 1234 gives "1234 views".
     */
    public void setVideoInformation() {

        if (videosModel.products.size()>0) {
            videoImgProducts.setVisibility(View.VISIBLE);
        }
        else{
            videoImgProducts.setVisibility(View.GONE);
        }
        videoTxtName.setText(videosModel.title);
        videoTxtViews.setText("" + (videosModel.views != null ?
                videosModel.views.intValue() : 0) + " views");
        videoTxtDescription.setText(videosModel.description);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(), // get the context for the application
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.EU_WEST_1 // Region
        );
        // A new UserPresenterImpl is created on each call, with this fragment as its callback
        // target.
        userPresenter = new UserPresenterImpl(this);
        userPresenter.getUserInfo(credentialsProvider, videosModel.userId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the signed-in user and the video model before any view exists; onCreateView relies on
     * videosModel and videoPresenter being ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferences.getString("SAVE_USER_ID", null);
        // getArguments must be non-null here; newInstance always sets it.
        videosModel = (VideosModel) getArguments().getSerializable("VIDEO_MODEL");
        if (videosModel != null) {
            videoPresenter = new VideoPresenterImpl(this, videosModel, userId);
        } else {
            // Fallback when no model was passed: the video id is read from preferences and a
            // blocking "Loading..." dialog stays up until updateView hides it.
            String videoId = sharedPreferences.getString("VIDEO_ID", null);
            videoListPresenter = new HomePresenterImpl(this);
            loadingDialog = ProgressDialog.show(activity, "", "Loading...");
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    activity, // get the context for the application
                    "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                    Regions.EU_WEST_1 // Region
            );
            videoListPresenter.getVideoModel(credentialsProvider, videoId);
        }


        // Starts empty so the like button works before the likes callback arrives.
        videoLikes = new ArrayList<LikedVideosModel>();
        // Built with the shared bandwidth meter so media loads feed the adaptive track selection;
        // buildMediaSource uses it, so it must exist before initializePlayer.
        mediaDataSourceFactory = buildDataSourceFactory(true);
    }

    /**
     * Order matters: the likes request uses the model from onCreate, ButterKnife.bind must run
     * before any view field is touched, and init runs last because the player is attached to the
     * bound simpleExoPlayerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(), // get the context for the application
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.EU_WEST_1 // Region
        );
        videoPresenter.getLikedVideos(credentialsProvider, videosModel.id);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_pager_video2_player, container, false);
        ButterKnife.bind(this, view);

        url = videosModel.streamUrl;
        // The pause icon marks the playing state; the play button shows the action the next tap
        // will take.
        playButton.setImageResource(R.drawable.ic_av_pause);
        playImage = false;
        setSeekBarTouchListener();
        // Portrait hides the seek bar, play button and shutter; landscape turns them on in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSeekBarVisibility(false);
        }
        setViewListeners();
        setVideoInformationVisibility(true);
        setReportButtonOnClickListener();
        setProfilePictureOnClickListener();
        setVideoInformation();
        setCommentButtonOnClickListener();
        init();
        // The description shares the root's click handling, which opens or closes the dim overlay.
        videoTxtDescription.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Same rule as play(boolean, boolean) without showing the controller: e.g. isDim false,
     * visible false, KEY_PLAY_WHEN_READY true gives play, while isDim true always gives pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {

            Log.d("Video Properties ", isDim + " " + isVisibleToUser + " " + getArguments().getBoolean("KEY_PLAY_WHEN_READY"));
            if (!isDim && isVisibleToUser) {
                play();
            } else if(!isDim && getArguments().getBoolean("KEY_PLAY_WHEN_READY")) {
                play();
            }
            else {
                pause();
            }
        }

        seekbarvisibility();
    }
    /**
     * Only sets playWhenReady, so the player must already exist.
     */
    private void play() {
        player.setPlayWhenReady(true);
    }
    /**
     * The pager can call this before onCreate assigns activity; then only the flag is stored, and
     * onResume applies it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (activity != null){
            play(isVisibleToUser,isDim);
        }
    }

    /**
     * Android calls this only when the hosting activity handles the change itself; otherwise the
     * fragment is rebuilt. Landscape shows the player controller and hides the overlay, portrait
     * restores the overlay.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        seekbarvisibility();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            simpleExoPlayerView.setUseController(true);

            setVideoInformationVisibility(false);
            report.setVisibility(View.INVISIBLE);
            comment.setVisibility(View.GONE);
            videoTxtNoOfLikes.setVisibility(View.GONE);
            profilePicture.setVisibility(View.INVISIBLE);
            // Clears the dim background but leaves isDim as it is, so the portrait branch can put
            // the gradient back.
            dimLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            setSeekBarVisibility(true);
            // A page paused with the play button resumes here through play(boolean, boolean),
            // which still pauses if isDim is set or the page is neither visible nor marked
            // play-when-ready.
            if (playImage) {
                playImage = false;
                playButton.setImageResource(R.drawable.ic_av_pause);
                play(isVisibleToUser,isDim);
            }
            simpleExoPlayerView.showController();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            simpleExoPlayerView.setUseController(false);

            report.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            videoTxtNoOfLikes.setVisibility(View.VISIBLE);
            profilePicture.setVisibility(View.VISIBLE);
            setSeekBarVisibility(false);
            setVideoInformationVisibility(true);

            if(isDim){
                dimLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gradient_back));
            }
            simpleExoPlayerView.hideController();
        }
    }

    /**
     * The player is null until onCreateView has run init, hence the check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            pause();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            timeStoppedAt = savedInstanceState.getLong("STOP_AT");
        }
    }

    /**
     * INVISIBLE keeps the details' space in the layout, unlike the GONE used for the seek bar.
     */
    public void setVideoInformationVisibility(boolean v) {
        if (v) {
            videoLayoutDetails.setVisibility(View.VISIBLE);
        } else {
            videoLayoutDetails.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the clicks registered with this fragment: overlay toggle, like, products, share and
     * play/pause.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_layout_root:
            case R.id.video_txt_description:
                // Only portrait toggles the overlay; in landscape a tap only refreshes controller
                // visibility.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // First tap: pause, dim, show up to 50 lines. Second tap: clear isDim, play if
                    // visible or play-when-ready, back to 3 lines.
                    if (!isDim) {
                        pause();
                        isDim = true;
                        dimLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gradient_back));
                        maxLines = 50;
                    } else {
                        isDim = false;
                        play(isVisibleToUser,isDim);
                        dimLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        maxLines = 3;
                    }
                    videoTxtDescription.setMaxLines(maxLines);
                }
                seekbarvisibility();
                break;
            case R.id.video_img_like:
                // Signed in means a SAVE_USER_ID preference exists; the id is read again in case
                // it changed since onCreate.
                if (sharedPreferences.getString("SAVE_USER_ID", null) != null) {
                    userId = sharedPreferences.getString("SAVE_USER_ID", null);
                    currentUsername = sharedPreferences.getString("SAVE_USERNAME",null);
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                            getActivity().getApplicationContext(), // get the context for the application
                            "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                            Regions.EU_WEST_1 // Region
                    );

                    // Finds the current user's like, skipping null entries and entries without a
                    // userId; a match means this tap removes the like.
                    LikedVideosModel match = null;
                    for (LikedVideosModel likedVideosModel : videoLikes) {
                        if (likedVideosModel != null) {
                            if (likedVideosModel.userId != null &&
                                    likedVideosModel.userId.equals(userId)) {
                                match = likedVideosModel;
                                break;
                            }
                        }
                    }

                    if (match != null) {
                        // Removed before the call, so the passed count is the new total, e.g. 5
                        // likes including the user's gives 4.
                        videoLikes.remove(match);
                        videoPresenter.updateLikedVideos(credentialsProvider,
                                match, false, videoLikes.size());
                    } else {
                        LikedVideosModel likedVideosModel = new LikedVideosModel();
                        // A new like gets a 20-character id from generateHash and the current
                        // timestamp.
                        likedVideosModel.id = VideoPresenterImpl.generateHash(20);
                        likedVideosModel.date = VideoPresenterImpl.getCurrentTimeStamp();
                        likedVideosModel.likerUsername = currentUsername;
                        likedVideosModel.profileImage = sharedPreferences.getString("SAVE_USER_THUMBNAIL",null);
                        likedVideosModel.userId = userId;
                        likedVideosModel.videoId = videosModel.id;
                        likedVideosModel.videoOwnerId = videosModel.userId;
                        likedVideosModel.videoThumbnail = videosModel.thumbnail;
                        likedVideosModel.videoTitle = videosModel.title;
                        // Added before the call, so the count includes it, e.g. 4 becomes 5.
                        videoLikes.add(likedVideosModel);
                        videoPresenter.updateLikedVideos(credentialsProvider,
                                likedVideosModel, true, videoLikes.size());
                    }
                } else {
                    // Without a signed-in user the tap opens the profile screen with the "prompt"
                    // extra instead of liking.
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("prompt", true);
                    startActivity(intent);
                }
                // The like event is tracked whether or not the user was signed in.
                TrackerUtils.eventTracker(((GlossomApp) getActivity().getApplication()), "Like Event");
                break;
            case R.id.video_img_products:
                Intent intent = new Intent(activity, ProductsActivity.class);
                // Passes the video's product list to ProductsActivity.
                intent.putExtra("USER_PRODUCTS", videosModel.products);
                activity.startActivity(intent);
                break;
            case R.id.video_img_share:
                // Share text from string resources plus the uploader name; before the userName
                // callback arrives, Java string concatenation puts the text null in its place.
                String data = getString(R.string.share1_txt) + " " + userName + " "
                        + getString(R.string.share2_txt) + " " + videosModel.title
                        + getString(R.string.download_the_app);

                SendUtils.shareString(data, getString(R.string.share_subject), activity);
                TrackerUtils.eventTracker(((GlossomApp) getActivity().getApplication()), "Share Event");
                break;
            case R.id.video_controls:
                // Playing: hide the controller, pause and show the play icon, marking playImage so
                // landscape can resume. Paused: show the pause icon and ask play(boolean,
                // boolean), which may still keep it paused.
                if (player.getPlayWhenReady()) {
                    simpleExoPlayerView.hideController();
                    pause();
                    playButton.setImageResource(R.drawable.ic_av_play_arrow);
                    playImage = true;
                } else {
                    playButton.setImageResource(R.drawable.ic_av_pause);
                    play(isVisibleToUser,isDim);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Comments, profile picture, report and the description get their own listeners elsewhere;
     * these views go through onClick.
     */
    public void setViewListeners() {
        videoImgShare.setOnClickListener(this);
        videoLayoutRoot.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoImgLike.setOnClickListener(this);
        videoImgProducts.setOnClickListener(this);
    }

    /**
     * GONE also removes their space, so the video can use the full height in portrait.
     */
    public void setSeekBarVisibility(boolean flag) {
        if (flag) {
            seekBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            shutter.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            shutter.setVisibility(View.GONE);
        }
    }

    /**
     * Move events return false so SeekBar's own handling runs; every other action returns true and
     * SeekBar never receives it.
     */
    public void setSeekBarTouchListener() {
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean res;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    seekBarTouch = true;
                    int position = seekBar.getProgress();
                    seekBar.setProgress(position);
                    seekBarTouch = false;
                    res = false;
                } else {
                    // consume every other touch action
                    res = true;
                }
                return res;
            }
        });

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seek,
                                                  int progress, boolean fromTouch) {
                    }

                    public void onStartTrackingTouch(SeekBar seek) {
                    }

                    public void onStopTrackingTouch(SeekBar seek) {
                    }
                });
        // set the color of the progress
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.getSeekBarThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void showLoading(boolean active) {

    }

    @Override
    public void showConnectionError(Throwable t) {

    }

    /**
     * Replaces the local list with the presenter's data, so later like taps compare against it.
     */
    @Override
    public void onLikedVideosRetrieved(ArrayList<LikedVideosModel> data) {
        videoLikes.clear();
        videoLikes.addAll(data);
    }

    /**
     * isAdded guards against a late callback after the fragment left its activity, where getString
     * and the views can't be used. Counts map as 0 to the no_likes text, 1 to "1 Like", 7 to "7
     * Likes".
     */
    @Override
    public void onLikedVideosUpdated(boolean like, int count) {
        if (isAdded()) {
            videoImgLike.setImageResource(like ? R.drawable.heartpink : R.drawable.group);
            String countString = count == 0 ? getString(R.string.no_likes) :
                    count == 1 ? count + " Like" : count + " Likes";
            videoTxtNoOfLikes.setText("" + countString);
        }
    }

    @Override
    public void saveReport() {
        Toast.makeText(activity, getString(R.string.saved_report), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the name for the share text and makes it a link to the uploader's profile.
     */
    @Override
    public void userName(String userName) {
        this.userName = userName;
        videoTxtUsername.setText(userName);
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
    public void profileImage(String image) {
        // fit() sizes the image to profilePicture; the logo is shown while loading and on failure.
        Picasso.with(getContext()).load(image).fit().
                placeholder(R.drawable.logo).error(R.drawable.logo).into(profilePicture);
    }

    public boolean onPlaylistItemChanged(MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    protected void init() {
        initializePlayer();
    }
    /**
     * Shows videoTitle in a dialog whose OK button only closes it.
     */
    protected void showErrorMessage() {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("Playback Error")
                .setMessage(String.format("There was an error playing \"%s\"", videoTitle))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }
    /**
     * Does nothing when no player has been built.
     */
    public void release() {
        if (player!=null){
            player.release();
        }
    }
    /**
     * Plays only when not dimmed and either KEY_PLAY_WHEN_READY or visible: e.g. (false, false)
     * with the argument false pauses, (true, false) plays. The non-short-circuit & and | give the
     * same result as && and || on booleans, but always evaluate both sides.
     */
    public void play(boolean isVisibleToUser,boolean isDim){
        if (!isDim & (getArguments().getBoolean("KEY_PLAY_WHEN_READY")
                | isVisibleToUser))
        {
            simpleExoPlayerView.showController();
            play();
        }
        else {
            pause();
        }
    }
    /**
     * Needs a player; onResume and onPause check for it before calling.
     */
    public void pause(){
        simpleExoPlayerView.hideController();
        player.setPlayWhenReady(false);
    }
    /**
     * Landscape shows the player controller, portrait hides it; nothing changes while
     * videoControlsMobile is null.
     */
    private void seekbarvisibility() {
        if (videoControlsMobile!=null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                simpleExoPlayerView.showController();
            } else {
                simpleExoPlayerView.hideController();
            }
        }
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


    }

    /**
     * Only the first element is used, so data must not be empty; the presenter is built now
     * because the model was missing in onCreate.
     */
    @Override
    public void updateView(ArrayList<VideosModel> data) {
        videosModel = data.get(0);
        videoPresenter = new VideoPresenterImpl(this, videosModel, userId);
        loadingDialog.hide();
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

    }


    /**
     * Both argument keys are read later: VIDEO_MODEL in onCreate, KEY_PLAY_WHEN_READY in onResume
     * and play(boolean, boolean).
     */
    public static VideoPlayerPager2Fragment newInstance(VideosModel videosModel, boolean playWhenReady) {
        VideoPlayerPager2Fragment fragment = new VideoPlayerPager2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_MODEL", videosModel);
        bundle.putBoolean("KEY_PLAY_WHEN_READY", playWhenReady);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }
    public static final int PLAYLIST_ID = 6;
    /**
     * One meter shared by the track selector and the metered data sources, so measured load speeds
     * drive adaptive track choice.
     */
    private DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Builds the player once per fragment; the media source is prepared for a new player or when
     * needRetrySource asks for it.
     */
    private void initializePlayer() {
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            // No DRM session manager, and 0 is ExoPlayer's mode that leaves extension renderers
            // off.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getActivity(), null, 0);

            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            lastSeenTrackGroupArray = null;

            player = ExoPlayerFactory.newSimpleInstance(renderersFactory,trackSelector);

            player.addListener(this);

            // Fills the surface and crops overflow; RESIZE_MODE_FILL below stretches the view to
            // its bounds.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            simpleExoPlayerView.hideController();

            simpleExoPlayerView.setResizeMode(RESIZE_MODE_FILL);
            // The controller starts off; onConfigurationChanged turns it on for landscape.
            simpleExoPlayerView.setUseController(false);
            simpleExoPlayerView.setPlayer(player);
            player.setPlayWhenReady(false); // Prevents the video from starting immediately

        }
        if (needNewPlayer || needRetrySource) {
            // Prepared from videosModel.url, not the streamUrl copied into url.
            MediaSource mediaSource = buildMediaSource(Uri.parse(videosModel.url));
            // true resets the position to the start; false keeps the player's other state.
            player.prepare(mediaSource, true, false);
            needRetrySource = false;
        }
    }
    /**
     * Uses the shared meter only when asked, so the caller chooses whether loads count toward
     * bandwidth estimates.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return GlossomApp.getApplication().buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return GlossomApp.getApplication().buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Picks the source type from the URI's extension, e.g. ".m3u8" gives HLS, ".mpd" DASH, ".ism"
     * SmoothStreaming, and an .mp4 file falls to the extractor source. DASH and SS manifests load
     * through an unmetered factory, while chunks use the metered mediaDataSourceFactory.
     */
    private MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), new Handler(), null);
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), new Handler(), null);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory,
                        new Handler(), null);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), new Handler(),
                        null);
                break;
            default: {
                // Any type not listed ends playback setup with this exception rather than a null
                // source.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }
}
