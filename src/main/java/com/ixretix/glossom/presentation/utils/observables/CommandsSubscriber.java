/*
 * Contract for adding and removing observers and for sending them a code with an optional message.
 */
package com.ixretix.glossom.presentation.utils.observables;

import android.support.annotation.Nullable;

public interface CommandsSubscriber {

    void registerObserver(CommandsObserver observer);

    void unRegisterObserver(CommandsObserver observer);

    void notifyObserver(int func,@Nullable String message);
}
