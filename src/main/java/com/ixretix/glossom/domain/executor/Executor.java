/*
 * Contract for running an AbstractInteractor; implementations decide how it runs.
 */
package com.ixretix.glossom.domain.executor;

import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;

public interface Executor {
    void execute(final AbstractInteractor interactor);
}
