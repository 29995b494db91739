package com.ixretix.glossom.domain.interactors.base;

import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.domain.executor.Executor;
import com.ixretix.glossom.domain.executor.MainThread;

/**
 * An interactor whose run() does its work on the app's executor, off the main thread, and hands
 * results back through mMainThread.
 */
public abstract class AbstractInteractor implements Interactor {

    /**
     * Both fields are read at construction, so an interactor built before the application's
     * onCreate throws NullPointerException.
     */
    protected final Executor mThreadExecutor = GlossomApp.getApplication().executor;

    protected final MainThread mMainThread = GlossomApp.getApplication().mainThread;

    public abstract void run();

    @Override
    public void execute() {
        // Returns at once; run happens later on a pool thread.
        mThreadExecutor.execute(this);
    }
}
