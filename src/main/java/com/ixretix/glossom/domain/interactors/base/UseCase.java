package com.ixretix.glossom.domain.interactors.base;

import com.ixretix.glossom.GlossomApp;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * A use case built as an observable: it is subscribed to off the main thread and its events reach
 * the subscriber on the main thread.
 */
public abstract class UseCase {

    private Subscription subscription = Subscriptions.empty();

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        // The application is read on each execute, so it must be created by then.
        final GlossomApp application = GlossomApp.getApplication();
        // Each call replaces the stored subscription. unsubscribe only reaches the latest one, so
        // call it before executing again.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new java.util.concurrent.Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Every event goes through the main handler, so the subscriber runs on the
                        // main thread.
                        application.mainThread.post(command);
                    }
                }))
                .subscribe(useCaseSubscriber);
    }

    public void unsubscribe() {
        // The field starts empty, so calling this before execute, or twice, does nothing.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
