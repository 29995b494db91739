/*
 * Lists a user's liked videos and opens a chosen one. newInstance stores the list in the arguments
 * and onCreate reads it into likes. onCreateView sets up a linear RecyclerView with a LikesAdapter
 * that is given this fragment as its LikesCommunicator. getUserLikedVideos refills likes and
 * refreshes the adapter, and openVideo swaps the likes layout for a player screen.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.LikesCommunicator;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.LikesPresenter;
import com.ixretix.glossom.presentation.presenters.impl.LikesPresenterImpl;
import com.ixretix.glossom.presentation.ui.adapters.LikesAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.util.ArrayList;

public class LikesFragment extends Fragment implements LikesCommunicator, LikesPresenter {

  Activity activity;

  LikesPresenterImpl likesPresenter;

  String userId;

  LikesAdapter likesAdapter;

  /**
   * Read from the USER_LIKES argument in onCreate and returned by getLikes; getUserLikedVideos
   * changes its contents in place.
   */
  ArrayList<LikedVideosModel> likes;

  private RecyclerView.LayoutManager mLayoutManager;

  Unbinder unbinder;

  @BindView(R.id.like_videos_recycler_view)
  RecyclerView recyclerView;

  public static LikesFragment newInstance(ArrayList<LikedVideosModel> likedVideosModel) {
    LikesFragment fragment = new LikesFragment();
    Bundle args = new Bundle();
    args.putSerializable("USER_LIKES", likedVideosModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
    likes = (ArrayList<LikedVideosModel>) getArguments().getSerializable("USER_LIKES");
    TrackerUtils.getTracker(((GlossomApp) getActivity().getApplication()),
        "Likes Screen");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_likes, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    // The adapter gets the fragment itself, through which it can reach getLikes and openVideo.
    likesAdapter = new LikesAdapter(this);

    setVideos(likes);

    mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(likesAdapter);

    return rootView;
  }

  /**
   * Locks the activity to portrait each time this page becomes visible; the null check covers
   * calls made before onCreate.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (activity != null) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * The list is cleared and refilled rather than replaced, so the object returned by getLikes
   * stays the same when notifyDataSetChanged redraws the rows.
   */
  @Override public void getUserLikedVideos(ArrayList<LikedVideosModel> data) {
    likes.clear();
    likes.addAll(data);
    setVideos(likes);
    likesAdapter.notifyDataSetChanged();
  }

  @Override public void error(Throwable t) {
    // Shows the throwable's toString as a short toast.
    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show();
  }

  @Override public ArrayList<LikedVideosModel> getLikes() {
    return likes;
  }

  @Override public void setVideos(ArrayList<LikedVideosModel> likes) {
    this.likes = likes;
  }

  @Override public void openVideo(VideosModel videosModel) {
    TrackerUtils.getTracker(((GlossomApp) getActivity().getApplication()),
        "Video Screen");
    Fragment fragment = VideoPlayerPager2Fragment.newInstance(videosModel, false);
    // Replaces whatever is in likes_layout and adds the step to the back stack, so Back returns to
    // the list. commitAllowingStateLoss lets the commit go through even after the activity state
    // was saved, in which case the change can be lost on restore.
    getFragmentManager().
        beginTransaction().replace(R.id.likes_layout, fragment)
        .addToBackStack(null)
        .commitAllowingStateLoss();
  }
}
