/* Stand-in for ExoPlayer 2 (not served in this form): a player is a renderer and a device, so this keeps only the members the app calls and the state it reads back. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public PlaybackParameters(float speed, float pitch) {
    }
}
