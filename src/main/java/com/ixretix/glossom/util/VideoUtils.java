/*
 * Maps a selected position from 0 to 4 to a playback speed factor using three separate tables; any
 * other position falls back to 1.
 */
package com.ixretix.glossom.util;

public class VideoUtils {

    public static float videoSpeed( double position) {
        float speed = 1;

        // Descending table: position 0 gives 2 and position 4 gives 0.25, so larger positions
        // yield smaller factors.
        if (position == 0) {
            speed = 2;
        } else if (position == 1) {
            speed = 1;
        } else if (position == 2) {
            speed = 0.666666f;
        } else if (position == 3) {
            speed = 0.5f;
        } else if (position == 4) {
            speed = 0.25f;
        }

        return speed;
    }

    public static float videoSpeedValue(int position) {
        float speed = 1f;

        // Ascending table from 0.5 up to 4; for example, position 2 gives 1.5.
        if (position == 0) {
            speed = 0.5f;
        } else if (position == 1) {
            speed = 1f;
        } else if (position == 2) {
            speed = 1.5f;
        } else if (position == 3) {
            speed = 1.9f;
        } else if (position == 4) {
            speed = 4f;
        }

        return speed;
    }


    public static float videoSpeedValue1(double position) {
        float speed = 1f;

        // The comparison is exact on a double, so 2.5 falls through to 1; position 2 gives 1 and
        // position 4 gives 1.9 rather than 4.
        if (position == 0) {
            speed = 0.25f;
        } else if (position == 1) {
            speed = 0.50f;
        } else if (position == 2) {
            speed = 1f;
        } else if (position == 3) {
            speed = 1.5f;
        } else if (position == 4) {
            speed = 1.9f;
        }

        return speed;
    }
}
