/*
 * Adds opening the camera, a start hook and a done callback that takes the output file string.
 */
package com.ixretix.glossom.presentation.ui.wrappers.fragments;

public interface IVideoPreviewFragment extends IGlossomFragment{

    void openCamera();

    void onStart();

    void done(String mOutputFile);
}
