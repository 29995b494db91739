/*
 * Merges like, follow and comment events for one user into a single list of NotificationsModel and
 * sends it, sorted, to the NotificationsPresenter it wraps. getNotifications resets the shared
 * counter and list, then runs one NotificationsInteractorImpl. Each of that interactor's three
 * result callbacks converts its rows, appends them and calls checkNotifications. Delivery waits
 * for the third callback, so the sources may arrive in any order. The natural ordering of
 * NotificationsModel decides the final order.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.domain.interactors.NotificationsInteractor;
import com.ixretix.glossom.domain.interactors.impl.NotificationsInteractorImpl;
import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.NotificationsModel;
import com.ixretix.glossom.presentation.presenters.NotificationsPresenter;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationsPresenterImpl implements NotificationsPresenter, NotificationsInteractor {

    NotificationsPresenter notificationsPresenter;
    ArrayList<NotificationsModel> notificationsModels;
    /**
     * Counts finished sources; the sorted list is sent only when it reaches exactly 3. Each
     * getNotifications call starts again from 0 with a new list.
     */
    private int state = 0;

    public NotificationsPresenterImpl(NotificationsPresenter notificationsPresenter) {
        this.notificationsPresenter = notificationsPresenter;
        this.notificationsModels = new ArrayList<>();
    }



    public void getNotifications(CognitoCachingCredentialsProvider credentialsProvider, String userId){
        state = 0;
        // A new list is made rather than calling clear(), so a list already handed to the view is
        // not changed by the next run.
        notificationsModels = new ArrayList<>();
        NotificationsInteractorImpl notificationsInteractor = new NotificationsInteractorImpl(credentialsProvider, NotificationsPresenterImpl.this, userId);
        notificationsInteractor.execute();
    }

    /**
     * Example: likes arrive (state 1), then followers (2), then comments (3). Only the third call
     * sorts the combined list and delivers it.
     */
    private void checkNotifications() {
        if (state == 3) {
            Collections.sort(notificationsModels);
            notificationsPresenter.onNotificationsRetrieved(notificationsModels);

        }
    }

    @Override
    public void onLikesRetrieved(ArrayList<LikedVideosModel> data) {
        state++;
        // An empty list still counts as a finished source, because state was raised before the
        // loop.
        for(LikedVideosModel likedVideosModel : data){
            NotificationsModel notificationsModel = new NotificationsModel();
            notificationsModel.username = likedVideosModel.likerUsername;
            notificationsModel.userImage = likedVideosModel.profileImage;
            notificationsModel.type = "like";
            notificationsModel.itemId = likedVideosModel.videoId;
            notificationsModel.date = likedVideosModel.date;

            notificationsModels.add(notificationsModel);

        }
        checkNotifications();

    }

    @Override
    public void onFollowersRetrieved(ArrayList<FollowersModel> data) {
        state++;

        for(FollowersModel followersModel :data){
            NotificationsModel notificationsModel = new NotificationsModel();
            notificationsModel.username = followersModel.followerUsername;
            notificationsModel.userImage = followersModel.followerImage;
            notificationsModel.type = "follow";
            notificationsModel.itemId = followersModel.follower;
            notificationsModel.date = followersModel.date;

            notificationsModels.add(notificationsModel);
        }

        checkNotifications();
    }

    @Override
    public void onCommentsRetrieved(ArrayList<CommentsModel> data) {
        // Like and comment entries carry the video id as itemId; follow entries carry the follower
        // id instead.
        state++;
        for(CommentsModel commentsModel : data){
            NotificationsModel notificationsModel = new NotificationsModel();
            notificationsModel.username = commentsModel.username;
            notificationsModel.userImage = commentsModel.profileImage;
            notificationsModel.type = "comment";
            notificationsModel.itemId = commentsModel.videoId;
            notificationsModel.date = commentsModel.date;

            notificationsModels.add(notificationsModel);

        }
        checkNotifications();
    }

    /**
     * Because this class also implements NotificationsPresenter, it can pass an already built list
     * straight through without counting or sorting.
     */
    @Override
    public void onNotificationsRetrieved(ArrayList<NotificationsModel> data) {
        notificationsPresenter.onNotificationsRetrieved(data);
    }

    /**
     * A failed source ends the run, so what the sources before it gave is delivered.
     */
    @Override
    public void error(Throwable t) {
        // Setting state to 3 instead of incrementing it makes delivery happen now, even if one or
        // two sources have not answered.
        state = 3;
        checkNotifications();
    }
}
