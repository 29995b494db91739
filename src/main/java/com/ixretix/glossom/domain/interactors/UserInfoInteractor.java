/*
 * Callbacks for a user's data: the user model, published videos, follower and following lists, and
 * a follow change. The follow change carries whether it was added and the resulting count. Each
 * item comes through its own method, and there is one error callback.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;

public interface UserInfoInteractor {
    void updateView(final UserModel userModel);

    void publishedVideos(final ArrayList<VideosModel> arrayList);

    void onFollowersRetrieved(final ArrayList<FollowersModel> followersModels);

    void onFollowingsRetrieved(final ArrayList<FollowersModel> followingModels);

    void onFollowersUpdated(final boolean isAdded, final int followersCount);

    void error(final Throwable throwable);
}
