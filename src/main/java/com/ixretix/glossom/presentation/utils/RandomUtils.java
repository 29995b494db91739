package com.ixretix.glossom.presentation.utils;

import java.util.Random;

/**
 * Random numbers in a range.
 */
public class RandomUtils {

    private static final Random random = new Random();

    /** A number from min to max, both included. */
    public static int randInt(int min, int max) {
        // For example, randInt(3, 5) asks nextInt for 3 values and gives 3, 4 or 5. If max is
        // below min, nextInt throws.
        return random.nextInt(max - min + 1) + min;
    }
}
