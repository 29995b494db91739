package com.ixretix.glossom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: background work posts its results to it. */
public final class Wait {
    private Wait() {}

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idleFor also moves the looper's clock on by 20 ms, so delayed posts come due, not
            // only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            // Checked after the condition, so a condition that holds on the last pass still
            // passes; about 20 s in all.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets background work run for a while, for checks that something did not happen. */
    public static void awhile() throws Exception {
        // There is no condition to end early on, so this always takes the full 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
