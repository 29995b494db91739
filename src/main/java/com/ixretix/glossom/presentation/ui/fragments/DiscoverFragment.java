/*
 * Shows public videos in a vertically scrolling RecyclerView. onCreate creates the empty
 * containers and registers the screen with the tracker. onCreateView binds the views, builds the
 * adapter over the shared row map, then asks a presenter, built with this fragment as its view,
 * for public videos using Cognito credentials. Results come back through updateView, which
 * rebuilds the row map from the received list and refreshes the adapter; the loading and error
 * callbacks have empty bodies.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.ixretix.glossom.presentation.ui.adapters.DiscoverAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment implements HomePresenter {

    private static final int TOTAL_CELLS_PER_ROW = 3;

    @BindView(R.id.discover_recycler_view)
    RecyclerView discoverRecyclerView;

    DiscoverAdapter adapter;

    private Unbinder unbinder;

    HomePresenterImpl videoListPresenter;

    Activity activity;

    ArrayList<VideosModel> videos;

    /**
     * Row map keyed 0..n-1 in display order, each value holding one to three videos. The same
     * instance is passed to the adapter constructor in onCreateView, and updateView clears and
     * refills it in place rather than replacing it.
     */
    SparseArray<List<VideosModel>> sparseArray;

    /**
     * The factory attaches an empty argument bundle; nothing in this fragment reads arguments.
     */
    public static DiscoverFragment newInstance() {

        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        this.videos = new ArrayList<>();
        // Created in onCreate so it already exists when onCreateView hands it to the adapter.
        sparseArray = new SparseArray<>();
        // Obtain the shared Tracker instance.
        GlossomApp application = (GlossomApp) getActivity().getApplication();
        // Registers this screen with TrackerUtils under the label "Discover Screen".
        TrackerUtils.getTracker(application, "Discover Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);

        this.unbinder = ButterKnife.bind(this, view);

        // The adapter has to exist before the presenter request below, because updateView calls
        // setVideoList and notifyDataSetChanged on it.
        adapter = new DiscoverAdapter(sparseArray);

        // A LinearLayoutManager stacks the rows vertically, one row per line.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        discoverRecyclerView.setLayoutManager(linearLayoutManager);
        discoverRecyclerView.setAdapter(adapter);


        // The presenter gets this fragment as its HomePresenter, so its results arrive through
        // updateView, showLoading and showConnectionError.
        videoListPresenter = new HomePresenterImpl(this);
        // Credentials are built with the application context, so they do not hold on to the
        // activity.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                "eu-west-1:00000000-0000-0000-0000-000000000000",
                Regions.EU_WEST_1);
        videoListPresenter.getPublicVideos(credentialsProvider);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The loading state is not shown; the call has no effect.
     */
    @Override
    public void showLoading(boolean show) {

    }

    /**
     * Connection errors are not reported to the user; the call has no effect.
     */
    @Override
    public void showConnectionError(Throwable error) {
    }

    @Override
    public void updateView(ArrayList<VideosModel> userHomeVideosCached) {
        // Groups consecutive videos into rows by the type of the first video in each group.
        // Example: types [1,2,3,3,3,1] give rows [0,1], [2,3,4] and [5]. A following video is
        // taken into the row whatever its own type. Videos whose type is not 1, 2 or 3 are skipped
        // and form no row. The rows are built from this list only.
        sparseArray.clear();
        // The body also advances i for each extra video taken into a row, so the loop's own
        // increment lands on the first video after the row just built.
        for (int i = 0; i < userHomeVideosCached.size(); i++) {
            ArrayList<VideosModel> tempData = new ArrayList<>();


            // row types 1 and 2 group up to two videos per row
            if (userHomeVideosCached.get(i).rowType == 1 || userHomeVideosCached.get(i).rowType == 2) {
                tempData.add(userHomeVideosCached.get(i));
                // A type 1 or 2 video at the end of the list forms a row with only itself.
                if (i + 1 < userHomeVideosCached.size()) {
                    i++;
                        tempData.add(userHomeVideosCached.get(i));
                        // Appending at size() keeps the keys dense and in order.
                        sparseArray.append(sparseArray.size(), tempData);
                } else {
                    sparseArray.append(sparseArray.size(), tempData);
                }

            }


            // row type 3 groups up to three videos per row
            else if (userHomeVideosCached.get(i).rowType == 3) {
                tempData.add(userHomeVideosCached.get(i));

                // Extra videos are taken only while some remain, so a type 3 row at the end can be
                // short. Example: five videos of type 3 give rows [0,1,2] and [3,4].
                if (i + 1 < userHomeVideosCached.size()) {
                    i++;
                        tempData.add(userHomeVideosCached.get(i));

                        // The third video is optional: with four type 3 videos the second row is
                        // [3] alone, taken by the else branch below.
                        if (i + 1 < userHomeVideosCached.size()) {
                            i++;
                                tempData.add(userHomeVideosCached.get(i));
                        }
                        sparseArray.append(sparseArray.size(), tempData);

                } else {
                    sparseArray.append(sparseArray.size(), tempData);
                }

            }
        }
        // The adapter receives the flat list after the row map has already been refilled.
        adapter.setVideoList(userHomeVideosCached);
        // Redraws every row, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
