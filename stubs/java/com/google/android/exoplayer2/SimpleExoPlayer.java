/* Stand-in for ExoPlayer 2 (not served in this form): a player is a renderer and a device, so this keeps only the members the app calls and the state it reads back. */
package com.google.android.exoplayer2;

import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the player's state; prepare makes it ready (nothing is decoded or drawn). */
public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long position;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) position = 0;
        // Ready at once and reported during this call, unlike the library, which reports later
        // after loading.
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(playbackState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        // Always unset, where the library gives the loaded duration.
        return C.TIME_UNSET;
    }

    public void setVolume(float volume) {
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    }

    public void setVideoScalingMode(int videoScalingMode) {
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        playWhenReady = false;
        playbackState = STATE_IDLE;
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
