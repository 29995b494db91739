/*
 * Shows a pager of videos that opens at a chosen position. newInstance packs the list and start
 * index into the arguments. onCreateView builds the pager adapter over the fragment's own list and
 * fills it through updateView, which is also the presenter callback. Visibility changes play or
 * pause the current page, and orientation turns paging off in landscape and on in portrait.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.ixretix.glossom.presentation.ui.adapters.VideoPlayerPagerAdapter;
import com.ixretix.glossom.presentation.utils.CustomViewPager;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomePresenter {

  HomePresenterImpl videoListPresenter;

  /**
   * Created empty in onCreate and passed to the adapter's constructor; updateView changes its
   * contents but never replaces the object.
   */
  ArrayList<VideosModel> videos;

  VideoPlayerPagerAdapter videoPlayerPagerAdapter;

  private Unbinder unbinder;

  Activity activity;

  @BindView(R.id.home_viewpager)
  CustomViewPager viewPager;

  private int videoPositionToPlay;

  public HomeFragment() {
    // Required empty public constructor
  }

  /**
   * The list must implement Serializable, or the cast throws ClassCastException; videoPosition is
   * stored under KEY_VIDEO_POSITION and read back in onCreateView.
   */
  public static HomeFragment newInstance(List<VideosModel> videosModel, int videoPosition) {
    //videoPosition is to select the video that the user has clicked to show up first in the screen
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    args.putSerializable("VIDEO_MODEL", (Serializable) videosModel);
    args.putInt("KEY_VIDEO_POSITION", videoPosition);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void showLoading(boolean show) {

  }

  @Override public void showConnectionError(Throwable t) {

  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
    videos = new ArrayList<>();
    TrackerUtils.getTracker(((GlossomApp) getActivity().getApplication()),
        "Video Screen");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, v);

    unbinder = ButterKnife.bind(this, v);
    videoPlayerPagerAdapter = new VideoPlayerPagerAdapter(getChildFragmentManager(), videos, viewPager);
    viewPager.setAdapter(videoPlayerPagerAdapter);

    videoListPresenter = new HomePresenterImpl(this);
    //if videos is not null that means something is passed by arguments!
    if (getArguments().get("VIDEO_MODEL") != null) {
      //Videos is allready there then we could fill viewpager with the given videos
      ArrayList<VideosModel> videosModels = (ArrayList<VideosModel>) getArguments().getSerializable("VIDEO_MODEL");
      // Falls back to 0, the first page, when the key is absent.
      videoPositionToPlay = getArguments().getInt("KEY_VIDEO_POSITION", 0);
      updateView(videosModels);
    }

    checkOrientation();

    return v;
  }

  /**
   * Full-sensor orientation is requested on both showing and hiding. The method can run before
   * onCreate or onCreateView, which is why activity and viewPager are null-checked.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (activity != null) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
    // viewPager is set only by binding in onCreateView, which then creates the adapter, so the
    // count check runs only once the adapter exists; with no videos nothing is played or paused.
    if (activity != null && viewPager != null && videoPlayerPagerAdapter.getCount() > 0) {
      if (isVisibleToUser) {
        videoPlayerPagerAdapter.play(viewPager.getCurrentItem());
      } else {
        videoPlayerPagerAdapter.pause(viewPager.getCurrentItem());
      }
    }
  }

  public void checkOrientation() {
    int orientation = getResources().getConfiguration().orientation;
    // Only landscape is handled here; in any other orientation paging keeps whatever state the
    // pager already has.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) viewPager.setPagingEnabled(false);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Orientations other than landscape and portrait leave paging unchanged.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      viewPager.setPagingEnabled(false);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      viewPager.setPagingEnabled(true);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Refills the list in place, so a recreated view shows each video once.
   */
  @Override public void updateView(ArrayList<VideosModel> data) {
    videos.clear();
    videos.addAll(data);
    videoPlayerPagerAdapter.notifyDataSetChanged();
    // Moves to videoPositionToPlay, which stays 0 when no arguments gave a position; for example,
    // 5 videos with position 3 open on the fourth video.
    viewPager.setCurrentItem(videoPositionToPlay);
  }
}
