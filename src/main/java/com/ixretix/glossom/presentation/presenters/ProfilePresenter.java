/*
 * Profile view callback that receives user data as a whole model or field by field, the published,
 * following and followers lists, signals for no videos and a saved user, and the follow state with
 * its count, besides the inherited loading and connection-error signals.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.List;

public interface ProfilePresenter extends MainPresenter.PresenterCallBack {
    void onUserInfoRetrieved(UserModel model);
    void userImage(String thumbnailUrl);
    void userName(String userName);
    void displayName(String displayName);
    void publishedVideos(List<VideosModel> video_urls);
    void following(List<FollowersModel> followersModels);
    void followers(List<FollowersModel> followersModels);
    void description(String description);
    void noVideos();
    void userSaved();
    void follow(boolean follow, int followSize);

}
