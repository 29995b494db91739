package com.ixretix.glossom.domain.interactors.base;

import rx.Subscriber;

/**
 * A subscriber that ignores every event it is not written to handle.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped too. Override onError to see failures.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
