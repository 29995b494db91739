/*
 * Tests DiscoverFragment on MainActivity's first tab and the HomePresenterImpl behind it. One test
 * seeds the backend with five listed videos and two that must stay off the list, then checks the
 * rows, their titles and the VideoActivity intent. Another feeds hand-made models to updateView to
 * check the grouping into sparseArray. The last calls the presenter with a stub view to check that
 * an unknown id and a failed scan both reach showConnectionError.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import com.ixretix.glossom.presentation.ui.activities.VideoActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @Test
    public void discoverShowsThePublishedAndTranscodedVideosInRowsAndOpensOne() throws Exception {
        for (String id : new String[]{"a", "b", "c", "d", "e"}) Backend.video(id, "u1", 3, true, true);
        // The draft and the hidden video each differ from the five in one flag, and both must stay
        // off the list.
        Backend.video("draft", "u1", 3, true, false);
        Backend.video("hidden", "u1", 3, false, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five videos are expected to fill exactly two rows.
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.discover_recycler_view)).getChildCount() == 2);
        // leaving the tab and coming back builds its view again, and asks for the videos again
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.main_pager);
        // Changes tab without animation; because the view is rebuilt, the list is looked up again
        // afterwards instead of reusing the old instance.
        tabs.setCurrentItem(3, false);
        Wait.awhile();
        tabs.setCurrentItem(0, false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.discover_recycler_view);
        Wait.until(() -> list.getChildCount() == 2);
        // Waiting on after the rows appear means a duplicate load would show up as extra items in
        // the count below.
        Wait.awhile();
        assertEquals(2, list.getAdapter().getItemCount());

        List<String> titles = new ArrayList<>();
        for (int row = 0; row < 2; row++) {
            for (int side : new int[]{R.id.row_discover_txt_view_description_left,
                    R.id.row_discover_txt_view_description_middle, R.id.row_discover_txt_view_description_right}) {
                TextView title = (TextView) list.getChildAt(row).findViewById(side);
                // Each row has up to three slots, and only visible slots with text count; the
                // titles are sorted because the row order is not fixed.
                if (title.getVisibility() == View.VISIBLE && title.length() > 0) titles.add(title.getText().toString());
            }
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("title a", "title b", "title c", "title d", "title e"), titles);

        list.getChildAt(0).findViewById(R.id.row_image_view_left).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        List<?> videos = (List<?>) started.getSerializableExtra("VIDEO_MODEL");
        int position = started.getIntExtra("KEY_VIDEO_POSITION", -1);
        // The intent carries all five videos plus the index of the tapped one, and that index must
        // point at the title shown in the left slot.
        assertEquals(5, videos.size());
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.row_discover_txt_view_description_left)).getText(),
                ((VideosModel) videos.get(position)).title);
    }

    @Test
    public void videosAreGroupedIntoRowsByTheRowTypeOfTheirFirstVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment fragment = (DiscoverFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ArrayList<VideosModel> videos = new ArrayList<>();
        // Worked example: types 1,2,3,3,3,1,7,2 split into [1,2], [3,3,3], [1,7] and [2]; a row
        // whose first video has type 1 takes two videos and one with type 3 takes three, and the
        // last row gets the one video left.
        for (int rowType : new int[]{1, 2, 3, 3, 3, 1, 7, 2}) {
            VideosModel video = new VideosModel();
            video.rowType = rowType;
            videos.add(video);
        }
        fragment.updateView(videos);
        assertEquals(4, fragment.sparseArray.size());
        assertEquals(Arrays.asList(videos.get(0), videos.get(1)), fragment.sparseArray.get(0));
        assertEquals(Arrays.asList(videos.get(2), videos.get(3), videos.get(4)), fragment.sparseArray.get(1));
        assertEquals(Arrays.asList(videos.get(5), videos.get(6)), fragment.sparseArray.get(2));
        assertEquals(Arrays.asList(videos.get(7)), fragment.sparseArray.get(3));
    }

    /** HomePresenterImpl over VideosListInteractorImpl: an empty and a failing scan. */
    @Test
    public void anUnknownVideoIdOrAFailedScanIsAnError() throws Exception {
        List<Object> results = new ArrayList<>();
        HomePresenterImpl presenter = new HomePresenterImpl(new HomePresenter() {
            @Override
            public void updateView(ArrayList<VideosModel> videosModels) {
                results.add(videosModels);
            }

            @Override
            public void showConnectionError(Throwable throwable) {
                results.add(throwable);
            }

            @Override
            public void showLoading(boolean loading) {
            }
        });
        CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(
                RuntimeEnvironment.getApplication(), "YOUR_IDENTITY_POOL_ID", Regions.EU_WEST_1);

        // The backend was reset, so the id "nothing" matches no video and the presenter must
        // report a Throwable, not a list.
        presenter.getVideoModel(credentials, "nothing");
        Wait.until(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Throwable);

        // With the public-videos table gone, the scan fails.
        Backend.dynamo().deleteTable("meandmore-mobilehub-1072031080-PublicVideos");
        presenter.getPublicVideos(credentials);
        Wait.until(() -> results.size() == 2);
        // The cast throws if the second result were a list, so this checks that the failure
        // arrived as a Throwable.
        assertNotNull((Throwable) results.get(1));
    }
}
