/*
 * Video view callback that receives liked videos, a like-state change for the item at a position,
 * and a report save, besides the inherited loading and connection-error signals.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public interface VideoPresenter extends MainPresenter.PresenterCallBack{
    void onLikedVideosRetrieved(ArrayList<LikedVideosModel> likedVideosModels);
    void onLikedVideosUpdated(boolean liked, int position);
    void saveReport();
}
