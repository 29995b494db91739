/*
 * Adds two ways to get a video: from the gallery or by recording one.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

public interface IUploadPresenter extends IPresenter {

    void videoFromGallery();

    void recordVideo();

}
