/*
 * Shows the signed-in user's notifications. onCreate reads the user id from the default shared
 * preferences. onCreateView binds the views, builds a credentials provider and asks the presenter
 * for notifications, and onNotificationsRetrieved puts the answer into a list adapter. An empty
 * answer or a missing user id shows the empty-state background and images instead.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.NotificationsModel;
import com.ixretix.glossom.presentation.presenters.NotificationsPresenter;
import com.ixretix.glossom.presentation.presenters.impl.NotificationsPresenterImpl;
import com.ixretix.glossom.presentation.ui.adapters.NotificationsAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment implements NotificationsPresenter {

  @BindView(R.id.notifications_listView)
  ListView notificationsListView;

  Activity context;

  SharedPreferences sharedPreferences;

  NotificationsAdapter adapter;

  String userId;

  @BindView(R.id.notificationsLayout)
  RelativeLayout notificationsLayout;

  @BindView(R.id.no_notifications_text)
  ImageView noNotificationsText;

  @BindView(R.id.no_notifications_unicorn)
  ImageView noNotificationsUnicorn;

  NotificationsPresenterImpl notificationsPresenter;

  Unbinder unbinder;

  public static NotificationsFragment newInstance() {
    NotificationsFragment fragment = new NotificationsFragment();
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // Null when no id has been saved under SAVE_USER_ID.
    userId = sharedPreferences.getString("SAVE_USER_ID", null);
    TrackerUtils.getTracker(((GlossomApp) context.getApplication()),
        "Notifications Screen");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    notificationsPresenter = new NotificationsPresenterImpl(this);

    // The provider is built for the EU_WEST_1 region from the application context. It is passed
    // with userId to the presenter, which answers through onNotificationsRetrieved.
    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity().getApplicationContext(), "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.EU_WEST_1);
    notificationsPresenter.getNotifications(credentialsProvider, userId);

    // The request above is still made when userId is null; the empty state is shown at once
    // without waiting for the answer.
    if (userId == null) {
      notificationsLayout.setBackgroundResource(R.drawable.background_signup);
      noNotificationsText.setVisibility(View.VISIBLE);
      noNotificationsUnicorn.setVisibility(View.VISIBLE);
    }
    return rootView;
  }

  /**
   * Requests portrait whenever this page becomes visible; context is null before onCreate, hence
   * the check.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (context != null) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields only when the fragment itself is destroyed; a second unbind on
    // the same binding would throw.
    unbinder.unbind();
  }


  @Override public void onNotificationsRetrieved(ArrayList<NotificationsModel> data) {
    // An answer that arrives after the screen is gone, and its views unbound, is dropped.
    if (!isAdded()) return;
    // With no notifications the list view still gets a new adapter over an empty list, so any
    // earlier rows are cleared.
    if (data.size() == 0) {
      notificationsLayout.setBackgroundResource(R.drawable.background_signup);
      noNotificationsText.setVisibility(View.VISIBLE);
      noNotificationsUnicorn.setVisibility(View.VISIBLE);
      adapter = new NotificationsAdapter(context, new ArrayList<NotificationsModel>());
    } else {
      adapter = new NotificationsAdapter(context, data);
    }
    notificationsListView.setAdapter(adapter);
  }
}
