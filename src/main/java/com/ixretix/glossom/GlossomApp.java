/*
 * Sets up app-wide state when the process starts: a static reference to the running application, a
 * cached thread pool that interactors run on, and a handler on the main looper that results are
 * posted back through. AbstractInteractor and UseCase reach both through getApplication(), so they
 * work only after onCreate has stored the instance. It also builds the data source factory the
 * video player reads from, tagged with the app name.
 */
package com.ixretix.glossom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.AWSMobileClient;
import com.ixretix.glossom.domain.executor.Executor;
import com.ixretix.glossom.domain.executor.MainThread;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the executor that runs interactors off the main thread and the main
 * thread they post their results to, and makes the players' data sources.
 */
public class GlossomApp extends Application {

    /**
     * Set in onCreate and null before it runs, so getApplication() returns null if called earlier.
     */
    private static GlossomApp application;

    /**
     * Threads are made as needed and reused once idle, so interactors run at the same time rather
     * than waiting in a queue.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper whatever thread builds it, so every runnable posted through it runs
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor executor = new Executor() {
        @Override
        public void execute(final AbstractInteractor interactor) {
            // submit keeps what an interactor throws in its future instead of failing the app
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    interactor.run();
                }
            });
        }
    };

    public final MainThread mainThread = new MainThread() {
        @Override
        public void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    public static GlossomApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AWSMobileClient.initializeMobileClientIfNecessary(this);
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The app name is sent as the user agent, and the bandwidth meter is passed in as the
        // transfer listener that measures each read.
        return new DefaultDataSourceFactory(this, getString(R.string.app_name), bandwidthMeter);
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new HttpDataSource.Factory() {
        };
    }
}
