/*
 * Takes a Runnable to run later, on whatever thread an implementation picks.
 */
package com.ixretix.glossom.domain.executor;

public interface MainThread {
    void post(final Runnable runnable);
}
