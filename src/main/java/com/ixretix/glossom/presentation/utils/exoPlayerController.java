/*
 * Wraps a SimpleExoPlayer to read its play flag and position and to seek, with positions in the
 * player's milliseconds.
 */
package com.ixretix.glossom.presentation.utils;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Reads and moves a player's position.
 */
public class exoPlayerController {

    private final SimpleExoPlayer exoPlayer;

    public exoPlayerController(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    /**
     * Reports whether playback is requested, not whether frames are moving. A player that is still
     * buffering with play-when-ready set returns true.
     */
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public void seekTo(long position) {
        exoPlayer.seekTo(position);
    }
}
