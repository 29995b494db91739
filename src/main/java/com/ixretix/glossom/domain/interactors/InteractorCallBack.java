/*
 * Generic callback: one T result on success, otherwise a Throwable.
 */
package com.ixretix.glossom.domain.interactors;

public interface InteractorCallBack<T> {
    void success(final T result);

    void error(final Throwable error);
}
