/*
 * Shows the upload layout and passes its taps to an upload presenter. onCreateView inflates and
 * binds the view, then builds the presenter from this fragment and the saved state, and the
 * gallery and record taps go straight to that presenter.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.presenters.impl.UploadPresenterImpl;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IUploadFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IUploadPresenter;

/**
 * The upload screen of IUploadFragment: a video from the gallery or a recorded one, through
 * UploadPresenterImpl.
 */
public class UploadFragment extends GlossomFragment implements IUploadFragment {

    @BindView(R.id.upload_txt_view_apply)
    TextView uploadTxtViewApply;

    /**
     * Set in onCreateView, so getPresenter returns null until the view has been created.
     */
    IUploadPresenter presenter;

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upload, container, false);
        // Keeps the Unbinder in the inherited unbinder field rather than a local one.
        unbinder = ButterKnife.bind(this, rootView);
        // A new presenter is built each time the view is created, and it gets this fragment as its
        // view together with the saved state.
        presenter = new UploadPresenterImpl(this, savedInstanceState);
        return rootView;
    }

    @OnClick(R.id.upload_txt_view_apply)
    public void applyVideo() {
    }

    @OnClick(R.id.upload_txt_view_video_from_gallery)
    public void getVideoFromGallery() {
        presenter.videoFromGallery();
    }

    @OnClick(R.id.upload_txt_view_record_video)
    public void onRecordVideo() {
        presenter.recordVideo();
    }
}
