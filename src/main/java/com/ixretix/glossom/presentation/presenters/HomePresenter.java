/*
 * Home view callback that receives the video list, plus the connection-error and loading signals
 * inherited from MainPresenter.PresenterCallBack.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public interface HomePresenter extends MainPresenter.PresenterCallBack {
    void updateView(ArrayList<VideosModel> videosModels);
}
