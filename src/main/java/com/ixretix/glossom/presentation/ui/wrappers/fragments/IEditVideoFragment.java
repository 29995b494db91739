/*
 * Extends the common fragment contract with loading a video between start and end times, receiving
 * thumbnail bitmaps, and signalling completion.
 */
package com.ixretix.glossom.presentation.ui.wrappers.fragments;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface IEditVideoFragment extends IGlossomFragment {
    void done();

    void initVideo(String videoLocation, Long normalizedStartTime, Long normalizedEndTime);

    void getThumbnails(ArrayList<Bitmap> mThumbnails);

    void onStart();
}
