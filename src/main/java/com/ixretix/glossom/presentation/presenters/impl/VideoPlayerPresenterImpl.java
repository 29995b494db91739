/*
 * Plays a video from a URL on a given SurfaceView through one ExoPlayer SimpleExoPlayer that is
 * created once and reused. The constructor builds the player, prepares it at a saved position, and
 * then wraps it in a controller. Each load path stores a fresh ExtractorMediaSource in the shared
 * dataSource field. updateExoPlayer rewinds and loads a given URL, and continueExoPlayer reloads
 * the stored URL. play, pause and release act on that same player.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;

import com.ixretix.glossom.presentation.utils.exoPlayerController;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoPlayerPresenterImpl extends ContextWrapper{

    String url;
    public exoPlayerController exoPlayerController;
    public SimpleExoPlayer exoPlayer;
    SurfaceView surfaceView;
    final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    final int MIN_BUFFER_SEGMENT_SIZE = 64 * 1024;
    int RENDERER_COUNT = 300000;
    int minBufferMs = 250000;
    int lowerMinBufferMs = 10000;
    Allocator allocator;
    MediaSource dataSource;
    final int BUFFER_SEGMENT_COUNT = 256;
    final int MIN_BUFFER_SEGMENT_COUNT = 120;
    final String userAgent = "dub.me-Android";


    /**
     * url and surfaceView are set first because setExoPlayer reads both, and the controller is
     * built afterwards so that it receives the created player rather than null.
     */
    public VideoPlayerPresenterImpl(Context base, String url, long timeStoppedAt, SurfaceView surfaceView) {
        super(base);
        this.url = url;
        this.surfaceView = surfaceView;
        setExoPlayer(timeStoppedAt);
        exoPlayerController = new exoPlayerController(exoPlayer);
    }


    public void setExoPlayer(long timeStoppedAt) {

        Log.d("URL AHO", url);
        dataSource = new ExtractorMediaSource(Uri.parse(url)
                , new DefaultDataSourceFactory(getBaseContext(), "Android-ExoPlayer", new DefaultBandwidthMeter())
                , new DefaultExtractorsFactory()
                , null
                , null);

        // The player is made here and draws on the fragment's surface view.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(getBaseContext(), new DefaultTrackSelector(null));
        exoPlayer.setVideoSurfaceView(surfaceView);
        exoPlayer.prepare(dataSource);
        // The seek after prepare places playback at timeStoppedAt, in milliseconds, and 0 means
        // the beginning. Nothing plays until setPlayWhenReady(true) is called.
        exoPlayer.seekTo(timeStoppedAt);
    }

    /**
     * The url argument is used only for this load and is not stored, so continueExoPlayer and
     * startNextVideo still load the constructor's URL. Stopping and seeking to 0 before prepare
     * starts the new source from its beginning.
     */
    public void updateExoPlayer(String url) {
        dataSource = new ExtractorMediaSource(Uri.parse(url)
                , new DefaultDataSourceFactory(getBaseContext(), "Android-ExoPlayer", new DefaultBandwidthMeter())
                , new DefaultExtractorsFactory()
                , null
                , null);
        exoPlayer.stop();
        exoPlayer.seekTo(0);
        exoPlayer.prepare(dataSource);
    }

    public void continueExoPlayer(boolean isVisibletoUser, boolean isDim) {
        dataSource = new ExtractorMediaSource(Uri.parse(url)
                , new DefaultDataSourceFactory(getBaseContext(), "Android-ExoPlayer", new DefaultBandwidthMeter())
                , new DefaultExtractorsFactory()
                , null
                , null);

        // The position is kept, so a player moved to a saved position goes on from there.
        exoPlayer.prepare(dataSource, false, false);

        // Playback is requested only when the video is visible and not dimmed. For example,
        // visible true with dim true gives false, so the player stays paused.
        exoPlayer.setPlayWhenReady(isVisibletoUser && !isDim);
    }

    public void startNextVideo(boolean isDim, boolean isVisibleToUser) {
        // The arguments arrive as (isDim, isVisibleToUser), but play takes (isVisibleToUser,
        // isDim), so they are passed in swapped order.
        updateExoPlayer(url);
        play(isVisibleToUser, isDim);
    }

    public void play(boolean isVisibleToUser, boolean isDim) {

        // When the video is dimmed, the play flag is left as it was rather than set to false, so a
        // playing player keeps playing.
        if (!isDim)
            exoPlayer.setPlayWhenReady(isVisibleToUser);
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    public void release() {
        exoPlayer.release();
    }
}
