/*
 * Shows a local video in an ExoPlayer preview and lets the user change its speed, trim range and
 * volume with three seek bars. Each change goes to the presenter and is also applied directly to
 * the preview player. The view, the player and all listeners are built once and cached in
 * rootView; the player must exist before initVideo, which rebuilds a clipped media source each
 * time the trim range moves. The trim bounds minRange and maxRange are shared by onCreateView, the
 * trim listener and onPrepared. Tapping the video area toggles playback, and the end of a clip
 * rewinds and pauses it.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.presenters.impl.EditVideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.CreateVideoActivity;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEditVideoFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IEditVideoPresenter;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;
import com.ixretix.glossom.presentation.utils.RangeSeekBar;
import com.ixretix.glossom.presentation.utils.SeekBarWithIntervals;
import com.ixretix.glossom.presentation.utils.VideoControlsMobile;
import com.ixretix.glossom.util.VideoInfo;
import com.ixretix.glossom.util.VideoUtils;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click, renderer-event and player-event listener, so the undo and done buttons
 * and the player's state changes all land in this one object.
 */
public class EditVideoFragment extends GlossomFragment implements IEditVideoFragment, View.OnClickListener, VideoRendererEventListener, ExoPlayer.EventListener {

    private final String TAG = EditVideoFragment.class.getSimpleName();
    /**
     * Created in code rather than bound, and added to trimSeekBarLayout in onCreateView; its
     * values are multiplied by one million before clipping, like the duration from VideoInfo.
     */
    RangeSeekBar<Integer> rangeSeekBar;
    @BindArray(R.array.seekbar_interval)
    String[] intervals;
    @BindView(R.id.speed_seekbar)
    SeekBarWithIntervals speedSeekBar;
    @BindView(R.id.trim_seek_bar_layout)
    RelativeLayout trimSeekBarLayout;
    @BindView(R.id.volume_seekbar)
    SeekBar volumeSeekbar;
    /**
     * A mutable copy of intervals, handed to the speed bar as its labels.
     */
    List<String> seekbarIntervals;
    @BindView(R.id.txt_undo)
    TextView txtUndo;
    @BindView(R.id.done_edit)
    ImageView done;
    /**
     * Created in the first onCreateView, so it is null before then.
     */
    IEditVideoPresenter presenter;
    String videoLocation;
    @BindView(R.id.video_player_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.edit_emvideo_view_preview)
    SimpleExoPlayerView simpleExoPlayerView;
    String originalVideo;
    VideoControlsMobile videoControlsMobile;
    private SimpleExoPlayer exoPlayer;
    /**
     * Set by the video-area tap to the play state it requests; initVideo and the end-of-clip
     * handler change the player without updating it.
     */
    private boolean isPlaying = false;
    private View rootView;
    /**
     * Trim bounds: scaled by one million before they reach initVideo, because ClippingMediaSource
     * takes microseconds, but onPrepared replaces maxRange with an unscaled duration for the range
     * bar.
     */
    Long minRange;
    Long maxRange;
    /**
     * The previous speed-bar position, passed to changeSpeed together with the new one; it starts
     * at 1.0 until the first move.
     */
    double currentSpeed;

    /**
     * The path travels in the argument bundle under VIDEO_LOCATION, so it is kept when the
     * fragment is re-created, and onCreateView reads it back from there.
     */
    public static EditVideoFragment newInstance(String videoLocation) {
        EditVideoFragment fragment = new EditVideoFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO_LOCATION", videoLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The host must be a CreateVideoActivity for this cast; its toolbar is shown only when it
        // exists.
        if (activity != null && ((CreateVideoActivity) activity).toolbar != null) {
            ((CreateVideoActivity) activity).toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, bindings, player and listeners are built only on the first call; later calls
        // return the cached rootView, so the trim bounds and the player outlive a detached view.
        if (rootView == null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rootView = inflater.inflate(R.layout.fragment_edit_video, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            txtUndo.setOnClickListener(this);
            done.setOnClickListener(this);
            currentSpeed = 1.0;
            rangeSeekBar = new RangeSeekBar<>(getActivity());

            trimSeekBarLayout.addView(rangeSeekBar);
            // Only present when the fragment was made through newInstance.
            videoLocation = getArguments().getString("VIDEO_LOCATION");
            presenter = new EditVideoPresenterImpl(this, savedInstanceState);
            // The trim bar's thumbnails come back through getThumbnails.
            presenter.getImagesFromVideo(videoLocation);
            seekbarIntervals = new ArrayList<>(Arrays.asList(intervals));
            speedSeekBar.setIntervals(seekbarIntervals);
            // Must run before initVideo and onPrepared below, which use the player without
            // creating one.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(null));
            originalVideo = videoLocation;

            //CALCULATE MAX RANGE BEFORE CALLING INITVIDEO!
            maxRange = VideoInfo.getDuration(getActivity(), videoLocation);
            // ClippingMediaSource takes microseconds, so a duration of 12 becomes 12,000,000.
            maxRange = (maxRange * 1000000);
            minRange = 0L;
            initVideo(videoLocation, minRange, maxRange);
            // Called synchronously just after prepare starts, when the player usually reports no
            // duration yet, so the fallback in onPrepared is taken.
            onPrepared();
            // Set before the listener is attached, so this starting position is not reported to
            // changeSpeed or to the player.
            speedSeekBar.setProgress(2);
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    Log.d(TAG, String.valueOf(progress));
                    // The old position in currentSpeed is sent together with the new one, and then
                    // replaced by it; the preview speed comes from VideoUtils.videoSpeedValue1
                    // while the pitch stays at 1.
                    presenter.changeSpeed(progress, currentSpeed, videoLocation);
                    currentSpeed = progress;
                    exoPlayer.setPlaybackParameters(new PlaybackParameters(VideoUtils.videoSpeedValue1(progress), 1f));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    // Fixed start and end strings go to the presenter with the selected bounds as
                    // decimal text; for example, 3 and 10 become "3" and "10".
                    String start = "00:00:00";
                    String end = "00:00:53";
                    String min = "" + minValue;
                    String max = "" + maxValue;
                    presenter.trim(min, max, start, end, videoLocation);
                    // Bounds are scaled and the preview is re-prepared on the new clip; for
                    // example, 3 and 10 become 3,000,000 and 10,000,000.
                    minRange = Long.valueOf(minValue);
                    maxRange = Long.valueOf(maxValue);
                    minRange = minRange * 1000000;
                    maxRange = maxRange * 1000000;
                    initVideo(videoLocation, minRange, maxRange);
                }
            });

            // Volume runs from 0 to 100 and starts at full.
            volumeSeekbar.setMax(100);
            volumeSeekbar.setProgress(100);
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The presenter gets the raw position and the scale of 100; the player gets a
                    // fraction, so 40 becomes 0.4f.
                    presenter.volume(progress, 100.0, videoLocation);
                    float progressOperation = ((float) progress) / 100;
                    exoPlayer.setVolume(progressOperation);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // This is attached on every onCreateView, not only the first, so the replaced listener
        // still toggles the same player. A tap follows the player's own state, which initVideo and
        // the end of the clip also change.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exoPlayer.getPlayWhenReady()) {
                    exoPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    isPlaying = true;
                }
            }
        });
        return rootView;
    }

    @Override
    public void initVideo(String videoLocation, Long normalizedStartTime, Long normalizedEndTime) {
        // Stops the current playback, then builds a fresh source over the local file, clipped from
        // start to end in microseconds, and prepares it with position and state reset, so each
        // call plays the clip from its beginning.
        if (exoPlayer != null)
            exoPlayer.stop();

        MediaSource mediaSource = new ExtractorMediaSource(Uri.fromFile(new File(videoLocation)),
                buildDataSourceFactory(),
                new DefaultExtractorsFactory(), new Handler(), null);
        // The fragment registers itself again on every call; the event listener is what rewinds at
        // the end of a clip.
        exoPlayer.setVideoDebugListener(EditVideoFragment.this);
        exoPlayer.addListener(EditVideoFragment.this);
        // When VideoInfo.getOrientation is true the video is stretched to fill the view; otherwise
        // it is fitted inside it.
        if (VideoInfo.getOrientation(videoLocation)) {
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        } else {
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        ClippingMediaSource clip = new ClippingMediaSource(mediaSource, normalizedStartTime, normalizedEndTime);
        simpleExoPlayerView.setPlayer(exoPlayer);
        // Playback starts as soon as the clip is ready; both prepare flags set to true drop the
        // old position and timeline.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(clip, true, true);
    }

    @Override
    public void done() {
        // The transaction is not added to the back stack, so Back does not return to this screen.
        getFragmentManager().beginTransaction().replace(R.id.activity_layout_create_video, VideoPreviewFragment.newInstance()).commit();
    }

    @Override
    public void getThumbnails(ArrayList<Bitmap> bitmaps) {
        // The bitmaps fill the trim bar; invalidate makes it redraw with them.
        rangeSeekBar.setBitmaps(bitmaps);
        rangeSeekBar.invalidate();
    }

    // Sets the trim range from the player duration, falling back to the file's duration
    public void onPrepared() {
        // ExoPlayer reports a negative duration (C.TIME_UNSET) until it knows the length. Both
        // bounds go through intValue, and the whole range is selected.
        if (exoPlayer.getDuration() < 0) {
            maxRange = VideoInfo.getDuration(getActivity(), videoLocation);
        } else {
            maxRange = exoPlayer.getDuration();
        }
        rangeSeekBar.setRangeValues(minRange.intValue(), maxRange.intValue());
        rangeSeekBar.setSelectedMinValue(minRange.intValue());
        rangeSeekBar.setSelectedMaxValue(maxRange.intValue());
    }


    @Override
    public void onClick(View v) {
        // Only the undo and done views are routed here; other ids are ignored.
        switch (v.getId()) {
            case R.id.txt_undo:
                presenter.undo();
                break;

            case R.id.done_edit:
                presenter.done(videoLocation);
                break;
        }
    }

    /**
     * Lets the range bar load frames from the file itself, not through getThumbnails.
     */
    private void setImages() {
        rangeSeekBar.setVideoLocation(videoLocation);
        rangeSeekBar.updateViewWithImages();
    }

    /**
     * Takes the sync frame closest to seconds times 1000 (5 gives 5000) and scales it to 120 by
     * 120 without filtering.
     */
    private Bitmap getBitmap(int seconds) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoLocation);
        Bitmap bitmap = media.getFrameAtTime((seconds) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        return Bitmap.createScaledBitmap(bitmap, 120, 120, false);
    }

    /**
     * When no player exists, builds one that prefers extension renderers, hides the controller and
     * stays paused, then prepares the whole file unclipped with the position reset and the state
     * kept; with an existing player it does nothing.
     */
    private void prepareExoPlayerFromFileUri(Uri uri) {
        boolean needNewPlayer = (exoPlayer == null);
        if (needNewPlayer) {
            int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(getActivity(), null, extensionRendererMode);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, new DefaultTrackSelector(null));
            simpleExoPlayerView.hideController();
            simpleExoPlayerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(false);
        }
        if (needNewPlayer) {
            MediaSource mediaSource = new ExtractorMediaSource(uri,
                    buildDataSourceFactory(), new DefaultExtractorsFactory(), new Handler(), null);
            exoPlayer.prepare(mediaSource, true, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView and exoPlayer are kept for a later onCreateView, so the player only pauses
        // here; it is released with the fragment.
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders; it must not be used after this.
        if (exoPlayer != null)
            exoPlayer.release();
    }

    //VIDEORENDEREREVENTLISTENER

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        // The renderer callbacks only log; none of them change state.
        Log.d(TAG, "onVideoEnabled");
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d(TAG, "onVideoDecoderInitialized");
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.d(TAG, "onVideoInputFormatChanged");
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        Log.d(TAG, "onDroppedFrames");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d(TAG, "onVideoSizeChanged");
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        Log.d(TAG, surface.toString());
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        Log.d(TAG, counters.toString());
    }

    //EXOPLAYER LISTENERS

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Apart from the end-of-clip handling in onPlayerStateChanged, the player callbacks only
        // log, errors included.
        Log.d(TAG, "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "onTracksChanged: ");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "onLoadingChanged: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "onPlayerStateChanged: ");
        // Seeking to 0 goes to the clip's start, and pausing there lets the next tap replay it.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            exoPlayer.seekTo(0);
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d(TAG, "onPlayerError: ");
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "onPositionDiscontinuity: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "onPlaybackParametersChanged: ");
    }
}
