/*
 * Checks under Robolectric that the main screen builds its pager and starts the create flow. It
 * also checks that AbstractInteractor and UseCase do their work off the main thread and deliver
 * results on it. The threaded tests store what happened in AtomicReferences and call Wait.until
 * before asserting, since the work finishes on another thread.
 */
package com.ixretix.glossom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.presentation.ui.activities.CreateVideoActivity;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import com.ixretix.glossom.presentation.ui.fragments.DiscoverFragment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseBehaviourTest {

    @Test
    public void launcherShowsItsScreensAndLeadsToCreatingAVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        // Expects four pages, with DiscoverFragment first in the fragment manager.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DiscoverFragment);
        pager.setCurrentItem(3);
        // Runs the queued main-thread work, so the fourth page's fragment is created before its
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.profile_layout_login));
        activity.findViewById(R.id.main_create).performClick();
        // The click must start CreateVideoActivity. Robolectric only records the start, and the
        // shadow hands it back.
        assertEquals(CreateVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interactorWorksOffTheMainThreadAndReportsOnIt() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> reported = new AtomicReference<>();
        new AbstractInteractor() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                // The runnable posted to mMainThread must run on the main looper's thread.
                mMainThread.post(() -> reported.set(Thread.currentThread()));
            }
        }.execute();
        // Waits until the posted runnable has stored its thread.
        Wait.until(() -> reported.get() != null);
        assertSame(Looper.getMainLooper().getThread(), reported.get());
        // The worker thread must differ from the main thread, which shows that run did not execute
        // there.
        assertEquals(false, worker.get() == reported.get());
    }

    @Test
    public void useCaseErrorReachesItsSubscriberOnTheMainThread() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        new UseCase() {
            @Override
            protected Observable buildUseCaseObservable() {
                // An observable that fails at once, so only the error path is exercised.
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
        // The error must reach the subscriber on the main thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
