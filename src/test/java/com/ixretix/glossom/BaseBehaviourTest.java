package com.ixretix.glossom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseBehaviourTest {

    @Test
    public void launcherStarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_pager));
    }

    @Test
    public void interactorWorksOffTheMainThreadAndReportsOnIt() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> reported = new AtomicReference<>();
        new AbstractInteractor() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                mMainThread.post(() -> reported.set(Thread.currentThread()));
            }
        }.execute();
        Wait.until(() -> reported.get() != null);
        assertSame(Looper.getMainLooper().getThread(), reported.get());
        assertEquals(false, worker.get() == reported.get());
    }

    @Test
    public void useCaseErrorReachesItsSubscriberOnTheMainThread() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        new UseCase() {
            @Override
            protected Observable buildUseCaseObservable() {
                return Observable.error(new IllegalStateException("boom"));
            }
        }.execute(new DefaultSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                thread.set(Thread.currentThread());
                error.set(e);
            }
        });
        Wait.until(() -> error.get() != null);
        assertEquals("boom", error.get().getMessage());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
