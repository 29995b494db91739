package com.ixretix.glossom.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Reads the duration and rotation of a local video file through MediaMetadataRetriever.
 */
public class VideoInfo {

    /**
     * Returns whole seconds, with the remainder truncated, e.g. 12,750 ms becomes 12; returns 0
     * for a null or empty path and for a file whose duration can't be read.
     */
    public static long getDuration(Context context, String videoLocation) {
        long time=0;
        if(videoLocation != null && !videoLocation.equals("")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            File file = new File(videoLocation);
            try {
                retriever.setDataSource(context, Uri.fromFile(file));
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }catch (SecurityException e) {
                e.printStackTrace();
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            release(retriever);
             // The metadata duration is given in milliseconds; a file it can't read has none.
             if (duration != null)
                 time = Long.parseLong(duration) / 1000;
        }
        return time;
    }

    /**
     * Returns true for any rotation above 1, so 90, 180 and 270 all count as rotated; a file
     * without a rotation entry is not rotated.
     */
    public static boolean getOrientation(String videoLocation) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoLocation);
        String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        release(retriever);
        int rotation = rotationValue == null ? 0 : Integer.parseInt(rotationValue);
        // Rotated video
            return rotation > 1;

    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
