/*
 * Receives a video model to show, or a throwable to report.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.VideosModel;

public interface UploadVideoPresenter {
    void updateView(VideosModel video);
    void error(Throwable t);
}
