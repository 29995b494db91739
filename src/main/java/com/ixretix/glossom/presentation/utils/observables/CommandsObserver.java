/*
 * Receives one of the CommandsController codes together with an optional message.
 */
package com.ixretix.glossom.presentation.utils.observables;

import android.support.annotation.Nullable;

public interface CommandsObserver {

    void updateObserver(int func, @Nullable String message );
}
