/*
 * Collects a video's details before it is uploaded. onCreateView reads the file path from the
 * arguments and sets up the credentials, the presenter and a looping player on that file. Picking
 * a cover starts an image upload, and its URL is kept in thumbnailUrl. Publishing builds a
 * VideosModel from the form and the saved user, and the presenter saves it. When the presenter
 * calls updateView, the fragment starts UploadService with the path and the record's key and
 * closes its activity. Errors from either path appear as a toast.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.util.MediaSelectorUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.interactors.impl.OnUploadImageListener;
import com.ixretix.glossom.domain.interactors.impl.UploadImageInteractorImpl;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.UploadVideoPresenter;
import com.ixretix.glossom.presentation.presenters.impl.UploadVideoPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.services.UploadService;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Publishing the video under VIDEO_PATH: it plays it, takes a title, a description and a cover,
 * saves the video's record and then starts its upload.
 */
public class VideoPublishFragment extends Fragment implements UploadVideoPresenter {

    /**
     * Request code that onActivityResult matches to tell the cover pick apart from other results.
     */
    private static final int PICK_COVER_REQUEST = 1005;

    @BindView(R.id.upload_emvideo_view_preview)
    SimpleExoPlayerView simpleExoPlayerView;
    @BindView(R.id.video_txt_name)
    EditText videoTitle;
    @BindView(R.id.video_txt_description)
    EditText videoDescription;
    @BindView(R.id.upload_cover_img)
    ImageButton uploadCoverImage;
    @BindView(R.id.published_videos_switch_fb_share)
    Switch publishSwitchFbShare;
    @BindView(R.id.published_videos_switch_twitter_share)
    Switch publishSwitchTwitterShare;
    @BindView(R.id.cover_img_holder)
    ImageView coverImgHolder;

    Unbinder unbinder;
    String videoPath;
    /**
     * Set only when the cover upload succeeds. It stays null if no cover was picked, or if the
     * upload has not finished when publish is tapped.
     */
    String thumbnailUrl;
    SimpleExoPlayer player;
    SharedPreferences sharedPreferences;
    CognitoCachingCredentialsProvider credentialsProvider;
    UploadVideoPresenterImpl uploadVideoPresenter;

    /**
     * Passes the path through the arguments under VIDEO_PATH, the key onCreateView reads it back
     * from.
     */
    public static VideoPublishFragment newInstance(String videoPath) {
        VideoPublishFragment fragment = new VideoPublishFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO_PATH", videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_publish, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Needs the fragment to come from newInstance, because without arguments getArguments()
        // returns null.
        videoPath = getArguments().getString("VIDEO_PATH");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The presenter and the cover upload's S3 client both use this one credentials provider.
        credentialsProvider = new CognitoCachingCredentialsProvider(getActivity().getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.EU_WEST_1);
        uploadVideoPresenter = new UploadVideoPresenterImpl(this, credentialsProvider);

        // The player starts as soon as it is prepared, and the LoopingMediaSource repeats the
        // local file without end. The preview therefore loops until onDestroyView releases the
        // player.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(null));
        simpleExoPlayerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.prepare(new LoopingMediaSource(new ExtractorMediaSource(Uri.fromFile(new File(videoPath)),
                GlossomApp.getApplication().buildDataSourceFactory(null), new DefaultExtractorsFactory(), new Handler(), null)));
        return rootView;
    }

    @OnClick(R.id.upload_cover_img)
    public void uploadCoverImage() {
        // Opens an image picker, and the chosen image comes back to onActivityResult under
        // PICK_COVER_REQUEST.
        startActivityForResult(MediaSelectorUtils.getImageSelectionIntent(), PICK_COVER_REQUEST);
    }

    @OnClick(R.id.cover_img_holder)
    public void uploadCoverImageFromCover() {
        // Tapping the cover itself opens the same picker as the cover button.
        uploadCoverImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other requests are ignored, so data is read only when the result is
        // OK.
        if (requestCode == PICK_COVER_REQUEST && resultCode == Activity.RESULT_OK) {
            // Shows the picked image straight away from its URI, before the upload starts.
            Picasso.with(getActivity()).load(data.getData()).fit().centerCrop().into(coverImgHolder);
            // The upload works on a file, so the content URI is first turned into a path.
            File cover = new File(MediaSelectorUtils.getFilePathFromUri(getActivity(), data.getData()));
            AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
            s3.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
            // Uploads the cover under the saved user id. On success the returned URL becomes the
            // thumbnail of the next publish, and on failure the exception is shown through error.
            new UploadImageInteractorImpl(cover, new TransferUtility(s3, getActivity().getApplication()),
                    sharedPreferences.getString("SAVE_USER_ID", null), new OnUploadImageListener() {
                @Override
                public void onSuccess(String url) {
                    thumbnailUrl = url;
                }

                @Override
                public void onError(Exception ex) {
                    error(ex);
                }
            }, false).execute();
        }
    }

    @OnClick(R.id.publish_button)
    public void publishVideo() {
        // Builds the record from the saved user, the two text fields and the cover URL, with an
        // empty product list.
        VideosModel video = new VideosModel();
        video.id = VideoPresenterImpl.generateHash(20);
        video.userId = sharedPreferences.getString("SAVE_USER_ID", null);
        video.userName = sharedPreferences.getString("SAVE_USERNAME", null);
        video.title = videoTitle.getText().toString();
        video.description = videoDescription.getText().toString();
        video.thumbnail = thumbnailUrl;
        video.products = new ArrayList<>();
        video.createdAt = Double.valueOf(VideoPresenterImpl.getCurrentTimeStamp());
        // Only the file's name goes to the presenter, not its full path. The presenter answers
        // through updateView or error.
        uploadVideoPresenter.saveVideo(video, new File(videoPath).getName());
    }

    /** The record is saved under the key the file gets: the upload can start. */
    @Override
    public void updateView(VideosModel video) {
        // The upload runs in a service, so it goes on after the activity finishes. The service
        // gets the local path and the key that the saved record expects the file under.
        getActivity().startService(new Intent(getActivity(), UploadService.class).putExtra("VIDEO_PATH", videoPath)
                .putExtra("VIDEO_KEY", video.urlKey));
        getActivity().finish();
    }

    @Override
    public void error(Throwable t) {
        // Shows only the exception's message. Both presenter errors and cover upload errors end up
        // here.
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player before unbinding so the preview stops with the view. The next
        // onCreateView makes a fresh player.
        player.release();
        unbinder.unbind();
    }
}
